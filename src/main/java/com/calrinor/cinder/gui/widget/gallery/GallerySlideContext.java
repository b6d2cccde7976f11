/*
 * Holds the gallery's shared view state: the previous, current and next slides, the canvas and
 * slide sizes, the swipe offset, the zoom scale and scroll, and the video icon state. The handler
 * and the renderer both lock on this object while they swap or read slides. setup(w, h) sizes the
 * canvas, resets the offset and scale to their defaults, and widens the slide stride by a gap.
 * Getters return the mutable holder objects themselves, so callers see later changes and can
 * change them in place.
 */
package com.calrinor.cinder.gui.widget.gallery;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.calrinor.cinder.gui.layout.type.UIBox;
import com.calrinor.cinder.gui.layout.type.UISize;
import com.calrinor.util.CMath;

public class GallerySlideContext {
    private static final float DEFAULT_OFFSET = 0.f;
    private static final float DEFAULT_SCALE = 1.f;
    private final GallerySlideOptions options = new GallerySlideOptions();
    private final UISize canvas = new UISize();
    /**
     * Cached size of the current slide's best bitmap; it is zeroed when slides change and keeps
     * its last value while no bitmap is available.
     */
    private final UISize bitmap = new UISize();
    private final UISize slide = new UISize();
    private final PointF scroll = new PointF();
    private final UIBox video = new UIBox();
    private GallerySlide prev;
    private GallerySlide curr;
    private GallerySlide next;
    /**
     * Horizontal swipe shift in pixels, added to each slide's x position; a positive offset
     * reveals the previous slide.
     */
    private float offset;
    /**
     * 1 means unzoomed; any other value makes the renderer draw only the current slide, scaled.
     */
    private float scale;
    private boolean videoIconPressed;

    protected GallerySlideContext() {
    }

    public GallerySlideOptions options() {
        return options;
    }

    public boolean isSlidingEnabled() {
        return hasPreviousSlide() || hasNextSlide();
    }

    public boolean isZoomEnabled() {
        return curr != null && !curr.isVideo();
    }

    /**
     * Reads quality 2 or quality 1 only, so with just quality 0 loaded it returns the last stored
     * size or 0x0.
     */
    public UISize getCurrentBitmapSize() {
        GallerySlide curr = this.curr;
        if (curr != null) {
            Bitmap b = curr.getCurrentBitmap();
            if (b != null) this.bitmap.set(b.getWidth(), b.getHeight());
        }
        return this.bitmap;
    }

    public boolean hasPreviousSlide() {
        return prev != null && prev.present();
    }

    public boolean hasNextSlide() {
        return next != null && next.present();
    }

    public GalleryImage getPrevImage() {
        return prev != null ? prev.image() : null;
    }

    public GalleryImage getCurrImage() {
        return curr != null ? curr.image() : null;
    }

    public GalleryImage getNextImage() {
        return next != null ? next.image() : null;
    }

    public GallerySlide getPrevSlide() {
        return prev;
    }

    public GallerySlide getCurrSlide() {
        return curr;
    }

    public GallerySlide getNextSlide() {
        return next;
    }

    /**
     * Resets the cached bitmap size so a stale size is not reported for the new current slide.
     */
    public void setSlides(GallerySlide prev, GallerySlide curr, GallerySlide next) {
        this.bitmap.set(0, 0);
        this.prev = prev;
        this.curr = curr;
        this.next = next;
    }

    public UISize getCanvas() {
        return canvas;
    }

    public UISize getSlide() {
        return slide;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * Exact float comparison, so only a scale of exactly 1 counts as unzoomed.
     */
    public boolean hasScale() {
        return scale != DEFAULT_SCALE;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public PointF getScroll() {
        return scroll;
    }

    public boolean isVideo() {
        return curr != null && curr.isVideo();
    }

    /**
     * Gives a square whose side is 17% of the canvas height, centred and shifted by the slide
     * offset. On a 1080x1920 canvas, a side of 326 gives left 377 plus the offset and top 797.
     */
    public UIBox setupVideoIconBox(int offset) {
        int w = canvas.w;
        int h = canvas.h;
        int size = CMath.scale(h, 0.17f);
        int left = ((w - size) / 2) + offset;
        int top = (h - size) / 2;
        this.video.set(left, top, size, size);
        return this.video;
    }

    public boolean isVideoIconPressed() {
        return videoIconPressed;
    }

    public void setVideoIconPressed(boolean videoIconPressed) {
        this.videoIconPressed = videoIconPressed;
    }

    /**
     * Besides the current slide, only the neighbour the view is being swiped toward counts.
     */
    protected boolean hasAlphaAnimation() {
        return (offset > 0 && prev != null && prev.alpha().animating()) ||
                (offset < 0 && next != null && next.alpha().animating()) ||
                (curr != null && curr.alpha().animating());
    }

    /**
     * The slide stride is the width plus a gap derived from the width and the gap ratio, so
     * neighbours are drawn one stride apart.
     */
    protected void setup(int w, int h) {
        this.offset = DEFAULT_OFFSET;
        this.scale = DEFAULT_SCALE;
        int gap = CMath.equal(w, options.getSlideGapRatio());
        this.canvas.set(w, h);
        this.slide.set(w + gap, h);
    }
}
