/*
 * Names a layout class to instantiate. ordinal and name let an enum implement it directly.
 */
package com.calrinor.cinder.gui.layout;

public interface LayoutID {

    int ordinal();
    String name();

    Class<? extends Layout> cls();
}
