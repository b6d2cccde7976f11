/*
 * States of SlideView's slide cycle; overlay marks the two menu-opening slides that fade the
 * overlay in, and animating marks the three SLIDE_IN transitions.
 */
package com.calrinor.partyapp.gui.view.slide;

public enum SlideViewState
{
    SLIDE_IN_LEFT_MENU(true, true),
    LEFT_MENU_VISIBLE(false, false),
    SLIDE_IN_CENTER_VIEW(false, true),
    CENTER_VIEW_VISIBLE(false, false),
    SLIDE_IN_RIGHT_MENU(true, true),
    RIGHT_MENU_VISIBLE(false, false);

    public final boolean overlay;
    public final boolean animating;

    SlideViewState(final boolean overlay, final boolean animating)
    {
        this.overlay = overlay;
        this.animating = animating;
    }
}
