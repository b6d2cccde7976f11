/*
 * Replaces the vertical scrollbar thumb of a view with ScrollbarDrawable.INSTANCE, reaching
 * through reflection into the view's scroll cache and its scrollbar drawable. It stays off until
 * setEnabled(true) is called, since the flag starts false. The reflected field and method handles
 * are stored in static fields after the first lookup and reused for later views. Any failure is
 * logged with its message and the view is returned unchanged.
 */
package com.calrinor.cinder.gui.activity.util;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calrinor.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScrollbarUtil {
    private static final String M_SCROLL_CACHE = "mScrollCache";
    private static final String SCROLL_BAR = "scrollBar";
    private static final String SET_VERTICAL_THUMB_DRAWABLE = "setVerticalThumbDrawable";

    private static boolean enabled;
    private static Field mScrollCacheField;
    private static Field scrollBarField;
    private static Method setVerticalThumbDrawableMethod;

    public static void setEnabled(boolean enabled) {
        ScrollbarUtil.enabled = enabled;
    }

    // replaces the vertical scrollbar thumb of the view through hidden framework members
    @SuppressLint("SoonBlockedPrivateApi")
    public static <T extends View> T setup(T view) {
        if (!enabled) return view;
        try {
            if (mScrollCacheField == null) {
                mScrollCacheField = View.class.getDeclaredField(M_SCROLL_CACHE);
                mScrollCacheField.setAccessible(true);
            }
            if (mScrollCacheField != null) {
                Object mScrollCache = mScrollCacheField.get(view);
                // A view with no scroll cache, or a cache without a scrollbar drawable, is left as
                // it is.
                if (mScrollCache != null) {
                    // Resolved from the runtime class of the first non-null scroll cache and
                    // reused for every later view.
                    if (scrollBarField == null) {
                        scrollBarField = mScrollCache.getClass().getDeclaredField(SCROLL_BAR);
                        scrollBarField.setAccessible(true);
                    }
                    if (scrollBarField != null) {
                        Object scrollBarDrawable = scrollBarField.get(mScrollCache);
                        if (scrollBarDrawable != null) {
                            if (setVerticalThumbDrawableMethod == null) {
                                setVerticalThumbDrawableMethod = scrollBarDrawable.getClass()
                                        .getDeclaredMethod(SET_VERTICAL_THUMB_DRAWABLE, Drawable.class);
                                setVerticalThumbDrawableMethod.setAccessible(true);
                            }
                            if (setVerticalThumbDrawableMethod != null) {
                                // Every view gets the same shared ScrollbarDrawable.INSTANCE as
                                // its thumb.
                                setVerticalThumbDrawableMethod.invoke(
                                    scrollBarDrawable,
                                    ScrollbarDrawable.INSTANCE
                                );
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any Exception from the lookups or the call ends here, so these failures never reach
            // the caller.
            Logger.log(ScrollbarUtil.class, ex.getMessage());
        }
        return view;
    }
}
