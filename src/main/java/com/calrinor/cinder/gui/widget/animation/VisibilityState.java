/*
 * The four visibility phases; show and hide tell whether a reported phase and its animated flag
 * mark a show or a hide.
 */
package com.calrinor.cinder.gui.widget.animation;

public enum VisibilityState {
    VISIBLE,
    FADING_IN,
    HIDDEN,
    FADING_OUT;

    public boolean show(boolean animated) {
        return this == FADING_IN ||
                (this == VISIBLE && !animated);
    }

    public boolean hide(boolean animated) {
        return this == FADING_OUT ||
                (this == HIDDEN && !animated);
    }
}
