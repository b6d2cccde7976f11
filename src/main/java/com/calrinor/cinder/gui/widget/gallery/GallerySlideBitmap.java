/*
 * Holds one bitmap slot and treats a recycled bitmap as absent, clearing the slot the next time it
 * is read.
 */
package com.calrinor.cinder.gui.widget.gallery;

import android.graphics.Bitmap;

public class GallerySlideBitmap {
    private Bitmap bitmap;

    protected void setup(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    protected void reset() {
        this.bitmap = null;
    }

    protected boolean hasBitmap() {
        return getBitmap() != null;
    }

    /**
     * Reading can clear the slot, so hasBitmap and getBitmap may change state.
     */
    protected Bitmap getBitmap() {
        if (bitmap != null && bitmap.isRecycled()) {
            reset();
        }
        return bitmap;
    }
}
