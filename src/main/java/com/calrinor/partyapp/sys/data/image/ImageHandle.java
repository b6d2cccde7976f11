/*
 * Tracks one image load: the URL and size bounds are fixed at creation, then ImageHandler sets the
 * result flags and bitmap when the load ends. Callers poll the flags instead of being called back,
 * and the handler uses the ID as an age stamp.
 */
package com.calrinor.partyapp.sys.data.image;

import android.graphics.Bitmap;

import com.calrinor.cinder.sys.util.ImageUtil;

public class ImageHandle {

    private final ImageType type;
    private final String url;
    private final int width;
    private final int height;
    private boolean finished;
    private boolean success;
    private Bitmap bitmap;
    private long id;

    protected ImageHandle(final ImageType type, final String url, final int width, final int height) {
        this.type = type;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public ImageType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean hasBitmap() {
        return bitmap != null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    protected void setSuccess(boolean success) {
        // Marks the handle finished whatever the outcome, so a failed load also reads as finished.
        this.finished = true;
        this.success = success;
    }

    protected void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Downscales only when bounds are set and the bitmap exceeds both of them: with bounds
            // 200x100, a 400x300 bitmap is downscaled but a 400x80 one is kept. A null bitmap
            // leaves any earlier one in place.
            if (width > 0 && height > 0 && bitmap.getWidth() > width && bitmap.getHeight() > height) {
                this.bitmap = ImageUtil.downscale(bitmap, width, height, false);
            } else {
                this.bitmap = bitmap;
            }
        }
    }

    protected void recycle() {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }

    protected long getID() {
        return id;
    }

    protected void setID(long id) {
        this.id = id;
    }
}
