/*
 * Provides fixed tuning values for gallery sliding, fading and zoom. Distances are computed on
 * every call from LayoutMath. The fade time is in seconds, which is how GallerySlideAlpha uses it.
 * The gap ratio is combined with the canvas width to size the space between slides.
 */
package com.calrinor.cinder.gui.widget.gallery;

import com.calrinor.cinder.gui.layout.LayoutMath;

public class GallerySlideOptions {
    private static final float DEFAULT_SLIDE_GAP_RATIO = 0.1f;
    private static final float DEFAULT_IMAGE_FADING_TIME = 0.25f;
    /**
     * The outer zoom range, 0.75 to 24, contains the inner range, 1 to 12.
     */
    private static final float OUTER_MAX_ZOOM = 24.f;
    private static final float OUTER_MIN_ZOOM = 0.75f;
    private static final float INNER_MAX_ZOOM = 12.f;
    private static final float INNER_MIN_ZOOM = 1.f;

    protected GallerySlideOptions() {
    }

    public int getMinimumSlidingDistance() {
        return LayoutMath.scale(0.046296295f);
    }

    public int getMinOvershoot() {
        return LayoutMath.scale(0.3f);
    }

    public int getMaxOvershoot() {
        return LayoutMath.minDisplaySize();
    }

    public float getMinimumAutoScrollSpeed() {
        return LayoutMath.round(0.06944445f);
    }

    public float getImageFadingTime() {
        return DEFAULT_IMAGE_FADING_TIME;
    }

    public float getInnerMaxZoom() { return INNER_MAX_ZOOM; }

    public float getInnerMinZoom() { return INNER_MIN_ZOOM; }

    public float getOuterMaxZoom() { return OUTER_MAX_ZOOM; }

    public float getOuterMinZoom() { return OUTER_MIN_ZOOM; }

    public float getSlideGapRatio() { return DEFAULT_SLIDE_GAP_RATIO; }
}
