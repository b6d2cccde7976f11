/*
 * Which orientation a layout is set up in; BOTH means always.
 */
package com.calrinor.cinder.gui.layout;

public enum LayoutOrientation {
    BOTH,
    PORTRAIT,
    LANDSCAPE
}
