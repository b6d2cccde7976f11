/*
 * Static flag shared by every SlideMenuLayout and re-armed on each touch down.
 */
package com.calrinor.cinder.gui.widget.menu;

public class SlideUtil
{
    public static boolean allowInterceptSlideTouchEvents;
}
