/*
 * Computes a fade-in alpha for each quality level of one slide, using wall-clock time. On each
 * update call it marks which bitmaps are loaded, starts fading in the highest loaded quality that
 * is not hidden, and advances every fade in progress. Once a higher quality is fully opaque, it
 * hides the lower ones at alpha 0 so they stop being drawn. animating reports whether any fade was
 * still running at the last update, so callers know whether to keep redrawing.
 */
package com.calrinor.cinder.gui.widget.gallery;

public class GallerySlideAlpha {
    /**
     * Backdates a fade's start so the first frame is already partly visible; with the default 0.25
     * s fade, the first alpha is 0.017 / 0.25 = 0.068.
     */
    private static final long TIME_OFFSET_MILLIS = 17L;
    private boolean animating;
    private final Item[] items;

    protected GallerySlideAlpha(GallerySlideBitmap[] bitmaps) {
        this.items = new Item[bitmaps.length];
        for (int i = 0; i < bitmaps.length; i++) {
            this.items[i] = new Item(bitmaps[i]);
        }
    }

    protected boolean animating() {
        return animating;
    }

    protected void reset() {
        animating = false;
        for (Item item : items) item.reset();
    }

    protected void update(float fadeTime) {
        long now = System.currentTimeMillis();

        // When a bitmap vanishes, for example because it was recycled, its item is reset so its
        // fade restarts from 0 if the bitmap returns.
        for (Item item : items) {
            if (item.bitmap.hasBitmap()) {
                item.present = true;
            } else if (item.present) {
                item.reset();
            }
        }

        // Only the highest present, unhidden item is newly shown per call; lower items shown
        // earlier keep fading.
        for (int index = items.length - 1; index >= 0; index--) {
            if (items[index].present && !items[index].hide) {
                items[index].show = true;
                break;
            }
        }

        boolean animating = false;
        for (Item item : items) {
            if (item.show && item.alpha < 1.f) {
                if (item.time == 0) item.time = now - TIME_OFFSET_MILLIS;
                float diff = (now - item.time) / 1000.f;
                // A fade time of zero or less jumps straight to full alpha.
                if (diff < fadeTime && fadeTime > 0.f) {
                    item.alpha = diff / fadeTime;
                    animating = true;
                } else {
                    item.alpha = 1.f;
                }
            }
        }

        // The top item is never hidden. For example, quality 2 at alpha 1 hides qualities 0 and 1
        // once each.
        for (int i = 0; i < items.length - 1; i++) {
            if (items[i].alpha > 0.f && !items[i].hide && invisible(i)) {
                items[i].show = false;
                items[i].hide = true;
                items[i].alpha = 0.f;
            }
        }

        this.animating = animating;
    }

    /**
     * quality indexes items in the same order as the slide's bitmaps.
     */
    protected float get(int quality) {
        return items[quality].alpha;
    }

    protected float max() {
        float result = 0.f;
        for (Item item : items) {
            if (item.alpha > result) result = item.alpha;
        }
        return result;
    }

    /**
     * True when any higher quality is fully opaque.
     */
    private boolean invisible(int quality) {
        for (int i = quality + 1; i < items.length; i++) {
            if (items[i].alpha >= 1.f) {
                return true;
            }
        }
        return false;
    }

    private static class Item {
        private final GallerySlideBitmap bitmap;
        private boolean present;
        private boolean show;
        private boolean hide;
        private float alpha;
        private long time;

        private Item(GallerySlideBitmap bitmap) {
            this.bitmap = bitmap;
        }

        private void reset() {
            present = false;
            show = false;
            hide = false;
            alpha = 0.f;
            time = 0;
        }
    }
}
