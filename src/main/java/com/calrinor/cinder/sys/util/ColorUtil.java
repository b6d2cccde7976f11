package com.calrinor.cinder.sys.util;

public class ColorUtil {

    /**
     * Replaces the alpha of an ARGB color, e.g. (0xFF112233, 0x80) gives 0x80112233. Only the low
     * 8 bits of alpha are used.
     */
    public static int applyAlpha(int color, int alpha) {
        return (color & 0xFFFFFF) | ((alpha & 0xFF) << 24);
    }
}
