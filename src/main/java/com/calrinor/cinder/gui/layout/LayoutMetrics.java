/*
 * Measures the display for layout. It records the shorter and longer sides of the full display,
 * the usable width and height below the status bar, and whether the diagonal reaches the
 * large-tablet threshold. It also sets a one-time scale that shrinks layouts on physically large
 * screens. setup returns whether the usable size changed, which gates all further layout work.
 */
package com.calrinor.cinder.gui.layout;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class LayoutMetrics {

    /**
     * Diagonal in centimetres from which a display counts as a large tablet; for example, 18 by 24
     * cm gives 30.
     */
    private static final float LARGE_DISPLAY_DIAGONAL_CM = 24.0f;
    private static final float MIN_SCALE = 0.5f;
    private static final float BASE_SCALE = 1.0f;

    private static final float INCH_TO_CM = 2.54f;

    private final Point screen;
    /**
     * Starts at 0,0, so the first setup reports a change.
     */
    private final Point last;
    /**
     * Reused as scratch, holding first the real size and then the app size.
     */
    private final Point size;
    private boolean largeTablet;
    private int minDisplaySize;
    private int maxDisplaySize;
    private float scale;

    public static boolean isLargeTablet(final Activity activity) {
        return calculateDisplayDiagonal(activity) >= LARGE_DISPLAY_DIAGONAL_CM;
    }

    public static float calculateDisplayDiagonal(final Activity activity) {
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        final float width = calculateWidthCentimeters(metrics);
        final float height = calculateHeightCentimeters(metrics);
        return calculateDiagonal(width, height);
    }

    public LayoutMetrics() {
        this.size = new Point();
        this.screen = new Point();
        this.last = new Point();
    }

    public boolean setup(final Activity activity, final float baseCM) {
        // The real size includes system decorations; only its shorter and longer sides are kept.
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);

        this.minDisplaySize = Math.min(this.size.x, this.size.y);
        this.maxDisplaySize = Math.max(this.size.x, this.size.y);

        activity.getWindowManager().getDefaultDisplay().getSize(size);
        final int statusHeight = getStatusBarHeight(activity);
        // The status bar height is taken from the app-size height whichever way the screen is
        // turned.
        this.screen.set(this.size.x, this.size.y - statusHeight);
        final boolean resized = this.last.x != this.screen.x || this.last.y != this.screen.y;
        this.last.set(this.screen.x, this.screen.y);

        // Computed once. When the shorter physical side exceeds baseCM, the scale is baseCM
        // divided by that side, floored at 0.5; otherwise it is 1. With baseCM 6, an 8 cm side
        // gives 0.75, a 20 cm side gives 0.3 raised to 0.5, and a 5 cm side gives 1.
        if (this.scale == 0.0f && baseCM > 0.0f) {
            final float minCentimeters = calculateMinDisplayCentimeters(activity);
            this.scale = BASE_SCALE;
            if (minCentimeters > baseCM) {
                this.scale = baseCM / minCentimeters;
                if (this.scale < MIN_SCALE) {
                    this.scale = MIN_SCALE;
                }
            }
        }
        // Recomputed on each call, unlike the scale.
        this.largeTablet = calculateDisplayDiagonal(activity) >= LARGE_DISPLAY_DIAGONAL_CM;

        return resized;
    }

    public int getMinDisplaySize() {
        return this.minDisplaySize;
    }

    public int getMaxDisplaySize() {
        return this.maxDisplaySize;
    }

    public int getScreenWidth() {
        return this.screen.x;
    }

    public int getScreenHeight() {
        return this.screen.y;
    }

    public float getScale() {
        return this.scale;
    }

    public boolean isLargeTablet() {
        return this.largeTablet;
    }

    private static int getStatusBarHeight(final Activity activity) {
        final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // A fullscreen window uses 0. Otherwise the platform status bar dimension is looked up,
        // with 0 used when it is absent.
        if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            final int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                return activity.getResources().getDimensionPixelSize(resId);
            }
        }
        return 0;
    }

    private float calculateMinDisplayCentimeters(final Activity activity) {
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        final float width = calculateWidthCentimeters(metrics);
        final float height = calculateHeightCentimeters(metrics);
        return Math.min(width, height);
    }

    private static float calculateWidthCentimeters(final DisplayMetrics metrics) {
        // Pixels over dots per inch, in centimetres: 1080 px at 432 dpi is 2.5 in, or 6.35 cm. A
        // zero dpi yields 0.
        return metrics.xdpi > 0.0f ?
                metrics.widthPixels / metrics.xdpi * INCH_TO_CM : 0.0f;
    }

    private static float calculateHeightCentimeters(final DisplayMetrics metrics) {
        return metrics.ydpi > 0.0f ?
                metrics.heightPixels / metrics.ydpi * INCH_TO_CM : 0.0f;
    }

    private static float calculateDiagonal(float width, float height) {
        return (float)Math.sqrt(width * width + height * height);
    }
}
