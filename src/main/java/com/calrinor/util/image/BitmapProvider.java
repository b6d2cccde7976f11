package com.calrinor.util.image;

import android.graphics.Bitmap;

/**
 * The quality identifiers run from 0 (thumbnail) to 2 (original) in order of rising resolution.
 * Every method takes one of them, so a provider can report, create and return each quality
 * separately.
 */
public interface BitmapProvider {


    /**
     * An identifier marking this provider to provide bitmaps with
     * the lowest resolution and probably the thumbnail of an bitmap
     * source.
     */
    public static final int BITMAP_QUALITY_THUMB = 0;

    /**
     * An identifier marking this provider to provide bitmaps with
     * a higher resolution than the thumbnail but it may be not
     * the original bitmap resolution.
     */
    public static final int BITMAP_QUALITY_LARGE = 1;

    /**
     * An identifier marking this provider to provide bitmaps with
     * the highest resolution representing the original bitmap source.
     */
    public static final int BITMAP_QUALITY_ORIGINAL = 2;


    /**
     * @param bitmapQuality one of the bitmap quality identifiers
     * @return returns the bitmap of the given quality.
     */
    public Bitmap getBitmap(final int bitmapQuality);


    /**
     * Whether this provider supports bitmaps of the
     * defined quality.
     *
     * @param bitmapQuality one of the bitmap quality identifiers
     * @return <code>true</code> if the bitmap source
     * is of the defined bitmap quality.
     * @see #BITMAP_QUALITY_LARGE
     * @see #BITMAP_QUALITY_THUMB
     * @see #BITMAP_QUALITY_ORIGINAL
     */
    public boolean providesBitmap(final int bitmapQuality);


    /**
     * An <code>update</code> triggers the provider to create
     * a bitmap of the given quality.
     *
     * @param bitmapQuality one of the bitmap quality identifiers
     * @return <code>true</code> if the bitmap of the
     * defined quality could be created.
     * @see #BITMAP_QUALITY_LARGE
     * @see #BITMAP_QUALITY_THUMB
     * @see #BITMAP_QUALITY_ORIGINAL
     */
    public boolean updateBitmap(final int bitmapQuality);
}
