/*
 * Keeps the three slides around the provider's current image and recycles slide objects. buffer
 * holds the slides in use and stored holds reset spares. setup binds a provider, resetting all
 * in-use slides when the gallery ID changes, then builds the previous, current and next slides,
 * reusing buffered slides that hold the same image. update loads bitmaps at full quality for the
 * current slide only. Both methods lock on the context that the renderer also locks.
 */
package com.calrinor.cinder.gui.widget.gallery;

import java.util.ArrayList;
import java.util.List;

public class GallerySlideHandler {
    private final List<GallerySlide> stored = new ArrayList<>();
    private final List<GallerySlide> buffer = new ArrayList<>();
    private final GallerySlideContext context;
    private GalleryImageProvider provider;
    private long galleryID;

    protected GallerySlideHandler(GallerySlideContext context) {
        this.context = context;
    }

    protected void setup(GalleryImageProvider provider) {
        synchronized (context) {
            // provider must not be null. An unchanged gallery ID keeps buffered slides, so their
            // loaded bitmaps survive.
            if (this.provider == null || provider.getGalleryID() != galleryID) {
                for (GallerySlide slide : buffer) {
                    slide.reset();
                    stored.add(slide);
                }
                buffer.clear();
                this.provider = provider;
                this.galleryID = provider.getGalleryID();
            }
            request();
        }
    }

    protected boolean update() {
        synchronized (context) {
            final GallerySlide prev = context.getPrevSlide();
            final GallerySlide curr = context.getCurrSlide();
            final GallerySlide next = context.getNextSlide();
            boolean result = false;
            // True when any of the three slides stored a new bitmap.
            if (curr != null) result |= curr.update(true);
            if (prev != null) result |= prev.update(false);
            if (next != null) result |= next.update(false);
            return result;
        }
    }

    private void request() {
        // Because compare matches null to null, a null previous image and a null next image
        // resolve to one shared slide.
        GallerySlide prev = setup(provider.getPreviousImage(), false);
        GallerySlide curr = setup(provider.getCurrentImage(), true);
        GallerySlide next = setup(provider.getNextImage(), false);
        context.setSlides(prev, curr, next);
        // Slides no longer shown are reset and stored, so only these three hold bitmaps.
        for (int i = buffer.size() - 1; i >= 0; i--) {
            GallerySlide slide = buffer.get(i);
            if (slide != prev && slide != curr && slide != next) {
                slide.reset();
                stored.add(buffer.remove(i));
            }
        }
    }

    /**
     * A buffered slide holding this exact image is returned with its bitmaps kept, and fullQuality
     * is then ignored; otherwise the last stored spare, or a new slide, is set up.
     */
    private GallerySlide setup(GalleryImage image, boolean fullQuality) {
        for (GallerySlide holder : buffer) {
            if (holder.compare(image)) {
                return holder;
            }
        }
        // Slides stay in buffer while shown as previous, current or next slide.
        GallerySlide  holder;
        if (stored.size() > 0) {
            holder = stored.remove(stored.size() - 1);
        } else {
            holder = new GallerySlide();
        }
        holder.setup(image, fullQuality);
        buffer.add(holder);
        return holder;
    }
}
