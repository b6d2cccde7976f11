/*
 * Callback SlideView fires when the main view starts sliding back, passing SlideView.LEFT or
 * RIGHT.
 */
package com.calrinor.partyapp.gui.view.slide;

public interface SlideViewListener
{
    void onSlideViewCenterViewSlidesIn(int senderId);
}
