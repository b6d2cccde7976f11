/*
 * Static sizing helpers that turn a fraction into pixels against the shared display sizes.
 * setup(LayoutMetrics) must run first, or the fraction-based results are 0. The plain variants use
 * the shorter display side, and the density variants multiply that side by the metrics scale. The
 * suffix selects truncation, rounding, or rounding up to an even number.
 */
package com.calrinor.cinder.gui.layout;

import com.calrinor.cinder.gui.layout.type.UIScaleType;
import com.calrinor.cinder.gui.layout.type.UIValueID;

public abstract class LayoutMath implements LayoutConstants {

    /**
     * Shared by all subclasses and rewritten by each setup(LayoutMetrics) call.
     */
    private static int minDisplaySize;
    private static int maxDisplaySize;
    private static int screenWidth;
    private static int screenHeight;
    private static boolean largeTablet;
    private static float scale;
    private static boolean portrait;
    private static float minDisplaySizeFloat;
    private static float minDisplaySizeFloatScaled;

    public static boolean isLargeTablet() {
        return largeTablet;
    }

    public static int minDisplaySize() {
        return minDisplaySize;
    }

    public static int maxDisplaySize() {
        return maxDisplaySize;
    }

    public static int screenWidth() {
        return screenWidth;
    }

    public static int screenHeight() {
        return screenHeight;
    }

    public static float scale() {
        return scale;
    }

    public static boolean portrait() {
        return portrait;
    }

    public static boolean landscape() {
        return !portrait;
    }

    /**
     * Truncates toward zero. With a shorter side of 1080, factor 0.125 gives 135.
     */
    public static int scale(final float factor) {
        return (int)(minDisplaySizeFloat * factor);
    }

    /**
     * Odd results go up by one, so the value halves without remainder. For example, 1080 × 0.125 =
     * 135 becomes 136.
     */
    public static int equal(final float factor) {
        final int value = (int)(minDisplaySizeFloat * factor);
        return (value & 1) == 1 ? value + 1 : value;
    }

    public static int round(final float factor) {
        return Math.round(minDisplaySizeFloat * factor);
    }

    /**
     * Applies the metrics scale: a side of 1080 at scale 0.5 with factor 0.25 gives 135.
     */
    public static int densityScale(final float factor) {
        return (int)(minDisplaySizeFloatScaled * factor);
    }

    public static int densityEqual(final float factor) {
        final int value = (int)(minDisplaySizeFloatScaled * factor);
        return (value & 1) == 1 ? value + 1 : value;
    }

    public static int densityRound(final float factor) {
        return Math.round(minDisplaySizeFloatScaled * factor);
    }

    /**
     * Any odd value moves to the next higher integer, negative ones too, so -3 becomes -2.
     */
    public static int equal(final int size) {
        return (size & 1) == 1 ? size + 1 : size;
    }

    public static int equal(final int size, final float scale) {
        final int value = (int)(size * scale);
        return (value & 1) == 1 ? value + 1 : value;
    }

    public static int scale(final int size, final float scale) {
        return (int)(size * scale);
    }

    public static int round(final int size, final float scale) {
        return Math.round(size * scale);
    }

    /**
     * Uses the shared metrics scale as a second factor: 200 with factor 0.5 at scale 0.75 gives
     * 75.
     */
    public static int densityScale(final int size, final float factor) {
        return (int)(size * factor * LayoutMath.scale);
    }

    public static int densityEqual(final int size, final float factor) {
        final int value = (int)(size * factor * LayoutMath.scale);
        return (value & 1) == 1 ? value + 1 : value;
    }

    public static int densityRound(final int size, final float factor) {
        return Math.round(size * factor * LayoutMath.scale);
    }

    public static int max(final int size1, final int size2) {
        return size1 <= size2 ? size2 : size1;
    }

    public static int min(final int size1, final int size2) {
        return size1 >= size2 ?  size2 : size1;
    }

    /**
     * Rounds up to a multiple of a positive divisor, so 10 with divisor 4 gives 12. A zero divisor
     * throws ArithmeticException.
     */
    public static int divisible(final int size, final int divisor) {
        return (size + divisor - 1) / divisor * divisor;
    }

    /**
     * A null type throws NullPointerException from the switch, and a constant without a case
     * returns 0. The screen variants scale the width or height in place of the shorter side.
     */
    public static int scale(final UIScaleType type, final float factor) {
        switch (type) {
            case NONE:                return 0;
            case DEFAULT_SCALE:       return scale(factor);
            case DEFAULT_EQUAL:       return equal(factor);
            case DEFAULT_ROUND:       return round(factor);
            case DENSITY_SCALE:       return densityScale(factor);
            case DENSITY_EQUAL:       return densityEqual(factor);
            case DENSITY_ROUND:       return densityRound(factor);
            case SCREEN_W_SCALE:      return scale(screenWidth, factor);
            case SCREEN_W_EQUAL:      return equal(screenWidth, factor);
            case SCREEN_H_SCALE:      return scale(screenHeight, factor);
            case SCREEN_H_EQUAL:      return equal(screenHeight, factor);
        }
        return 0;
    }

    /**
     * Calls each value's setup in array order. A null array does nothing.
     */
    protected static void setup(final UIValueID[] values) {
        if (values != null) {
            for (final UIValueID value : values) {
                value.data().setup();
            }
        }
    }

    protected static void setup(final LayoutMetrics metrics) {
        // The min and max sizes come from the full display, while width and height exclude the
        // status bar, as LayoutMetrics computes them.
        minDisplaySize = metrics.getMinDisplaySize();
        maxDisplaySize = metrics.getMaxDisplaySize();
        screenWidth = metrics.getScreenWidth();
        screenHeight = metrics.getScreenHeight();
        largeTablet = metrics.isLargeTablet();
        scale = metrics.getScale();
        // A square screen counts as landscape.
        portrait = screenWidth < screenHeight;
        minDisplaySizeFloat = (float)minDisplaySize;
        minDisplaySizeFloatScaled = (float)minDisplaySize * scale;
    }
}
