/*
 * Lets Layer block or allow touch input on its layout.
 */
package com.calrinor.cinder.gui.widget.view;

public interface CViewGroup {

    void setDisableOnTouch(boolean disableOnTouch);
}
