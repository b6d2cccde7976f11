/*
 * Holds one gallery image and up to three bitmaps for it, one per quality level, and loads them
 * step by step. setup stores the first bitmap the image already provides. update then asks the
 * image to refresh bitmaps: the main slide works toward quality 1 or 2, while side slides stop at
 * quality 0. A GallerySlideAlpha built over the same bitmap array fades these bitmaps in. reset
 * clears the image, the bitmaps and the fade state so the slide object can be reused.
 */
package com.calrinor.cinder.gui.widget.gallery;

import android.graphics.Bitmap;

public class GallerySlide {
    /**
     * Marks that the image provides neither quality 1 nor quality 2 in updateMain.
     */
    private static final int INVALID = -1;
    public static final int QUALITY_0 = 0;
    public static final int QUALITY_1 = 1;
    public static final int QUALITY_2 = 2;
    private GalleryImage image;
    /**
     * Indexed by QUALITY_0 to QUALITY_2; alpha wraps these same objects, so fade item i always
     * belongs to bitmap i.
     */
    private final GallerySlideBitmap[] bitmaps = new GallerySlideBitmap[] {
            new GallerySlideBitmap(),
            new GallerySlideBitmap(),
            new GallerySlideBitmap()
    };
    private final GallerySlideAlpha alpha = new GallerySlideAlpha(bitmaps);

    protected GallerySlide() {
    }

    protected GallerySlideAlpha alpha() {
        return alpha;
    }

    protected boolean present() {
        return image != null;
    }

    protected GalleryImage image() {
        return image;
    }

    protected boolean isVideo() {
        return image != null && image.isVideo();
    }

    /**
     * quality must be 0 to 2 or the array access throws; an empty slot or a recycled bitmap yields
     * null.
     */
    protected GallerySlideBitmap getBitmapWhenAvailable(int quality) {
        return bitmaps[quality].hasBitmap() ? bitmaps[quality] : null;
    }

    /**
     * Prefers quality 2 over quality 1 and never returns quality 0, so a slide holding only
     * quality 0 gives null.
     */
    protected Bitmap getCurrentBitmap() {
        GallerySlideBitmap bitmap = getBitmapWhenAvailable(QUALITY_2);
        if (bitmap != null) return bitmap.getBitmap();
        bitmap = getBitmapWhenAvailable(QUALITY_1);
        if (bitmap != null) return bitmap.getBitmap();
        return null;
    }

    /**
     * Reference identity, not equals; the handler reuses a buffered slide only for the very same
     * image object.
     */
    protected boolean compare(GalleryImage image) {
        return this.image == image;
    }

    /**
     * Stores only a bitmap the image already has, without calling updateBitmap, taking the first
     * of quality 0, quality 1, or quality 2 (the last only with fullQuality). A null image sets
     * nothing else.
     */
    protected void setup(GalleryImage image, boolean fullQuality) {
        this.image = image;
        if (this.image != null) {
            if (this.image.providesBitmap(QUALITY_0)) {
                setup(QUALITY_0);
            } else if (this.image.providesBitmap(QUALITY_1)) {
                setup(QUALITY_1);
            } else if (fullQuality && this.image.providesBitmap(QUALITY_2)) {
                setup(QUALITY_2);
            }
        }
    }

    protected void reset() {
        image = null;
        alpha.reset();
        bitmaps[QUALITY_0].reset();
        bitmaps[QUALITY_1].reset();
        bitmaps[QUALITY_2].reset();
    }

    /**
     * True when a new bitmap was stored this call; always false without an image.
     */
    protected boolean update(boolean fullQuality) {
        if (image != null) {
            return fullQuality ? updateMain() : updateSide();
        }
        return false;
    }

    /**
     * Nothing more is loaded once quality 1 or 2 is held. Otherwise it picks quality 1 if
     * provided, else quality 2, and first loads a missing quality 0 alongside it. For example, an
     * image providing only 0 and 2, with nothing held, loads 0 and then 2, and returns true if
     * either arrived.
     */
    private boolean updateMain() {
        if (bitmaps[QUALITY_2].hasBitmap()) {
            return false;
        } else if (bitmaps[QUALITY_1].hasBitmap()) {
            return false;
        } else {
            int quality = image.providesBitmap(QUALITY_1) ? QUALITY_1 :
                    image.providesBitmap(QUALITY_2) ? QUALITY_2 : INVALID;
            if (quality != INVALID) {
                boolean result = false;
                if (!bitmaps[QUALITY_0].hasBitmap()) {
                    if (image.providesBitmap(QUALITY_0)) {
                        result |= update(QUALITY_0);
                    }
                }
                result |= update(quality);
                return result;
            } else if (bitmaps[QUALITY_0].hasBitmap()) {
                return false;
            } else {
                if (image.providesBitmap(QUALITY_0)) {
                    return update(QUALITY_0);
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Side slides load only quality 0, and only while no quality at all is held.
     */
    private boolean updateSide() {
        if (bitmaps[QUALITY_0].hasBitmap() || bitmaps[QUALITY_1].hasBitmap() || bitmaps[QUALITY_2].hasBitmap()) {
            return false;
        }
        if (image.providesBitmap(QUALITY_0)) {
            return update(QUALITY_0);
        } else {
            return false;
        }
    }

    /**
     * The image refreshes the bitmap first, then the result is read back and stored.
     */
    private boolean update(int quality) {
        image.updateBitmap(quality);
        return setup(quality);
    }

    /**
     * A null bitmap leaves the slot unchanged and reports false.
     */
    private boolean setup(int quality) {
        Bitmap bitmap = image.getBitmap(quality);
        if (bitmap != null) {
            bitmaps[quality].setup(bitmap);
            return true;
        }
        return false;
    }
}
