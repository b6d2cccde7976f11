package com.calrinor.cinder.sys.util;

import android.graphics.Bitmap;

public class ImageUtil {

    /**
     * Scales by the larger of the two ratios, keeping the aspect ratio, so the result still covers
     * a width x height cell: e.g. 400x300 into 100x100 gives 133x100. The source is not recycled.
     */
    public static Bitmap downscale(Bitmap source, int width, int height, boolean filter) {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        float scale = Math.max((float) width / srcWidth, (float) height / srcHeight);
        int dstWidth = Math.max(width, Math.round(srcWidth * scale));
        int dstHeight = Math.max(height, Math.round(srcHeight * scale));
        return Bitmap.createScaledBitmap(source, dstWidth, dstHeight, filter);
    }
}
