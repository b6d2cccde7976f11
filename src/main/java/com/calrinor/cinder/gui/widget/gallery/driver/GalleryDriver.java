/*
 * Turns touch gestures into changes of the shared GallerySlideContext through three animators:
 * GalleryOffset for the horizontal slide between images, GalleryScroll for panning a zoomed image,
 * and GalleryZoom for scale. Each gesture follows a start, update and cancel sequence; starting a
 * slide resets scroll and zoom, starting a scroll resets offset and zoom, and starting a pinch or
 * double-tap zoom resets offset and scroll. update advances all three every frame. When
 * GalleryOffset finishes an automatic slide, the driver passes the neighbouring image to its
 * listener, and a tap released on the video icon is reported as a video click.
 */
package com.calrinor.cinder.gui.widget.gallery.driver;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.calrinor.cinder.gui.widget.gallery.GalleryImage;
import com.calrinor.cinder.gui.widget.gallery.GallerySlideContext;
import com.calrinor.cinder.gui.widget.gallery.motion.MotionDriver;
import com.calrinor.cinder.gui.widget.gallery.motion.MotionGesture;

public class GalleryDriver implements MotionDriver, GalleryOffset.Listener {
	private final GallerySlideContext context;
	private final GalleryOffset offset;
	private final GalleryScroll scroll;
	private final GalleryZoom zoom;
	private Listener listener;
	/**
	 * Becomes true once the current slide gesture has moved far enough horizontally; cleared at
	 * every gesture start.
	 */
	private boolean sliding;

	public interface Listener {
		void onGalleryImageSelected(GalleryImage img);
		void onGalleryVideoClick(GalleryImage img);
	}

	public GalleryDriver(GallerySlideContext context) {
		this.context = context;
		this.offset = new GalleryOffset(context, this);
		this.scroll = new GalleryScroll(context);
		this.zoom = new GalleryZoom(context);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void reset() {
		offset.reset();
		scroll.reset();
		zoom.reset();
	}

	@Override
	public boolean isAnimating() {
		return getActiveGesture() != null;
	}

	@Override
	public MotionGesture.ID getActiveGesture() {
		// The checks run in order, so a running slide hides a running scroll or zoom and only one
		// gesture is ever reported.
		if (offset.isAnimating()) {
			return MotionGesture.ID.SLIDE;
		} else if (scroll.isAnimating()) {
			return MotionGesture.ID.SCROLL;
		} else if (zoom.isAnimating()) {
			return MotionGesture.ID.ZOOM;
		} else {
			return null;
		}
	}

	@Override
	public boolean canStartGesture(MotionGesture.ID id) {
		if (id == MotionGesture.ID.SLIDE) {
			// Sliding is refused while the image is zoomed and while an automatic slide is still
			// running.
			return !context.hasScale() && offset.canStartUserSlide();
		} else if (id == MotionGesture.ID.SCROLL) {
			// Scrolling and zooming need the slide offset to be exactly 0, so neither can start
			// while the image is shifted sideways.
			return context.getOffset() == 0 && zoom.canStartUserScroll();
		} else if (id == MotionGesture.ID.ZOOM) {
			return context.isZoomEnabled() && context.getOffset() == 0;
		} else {
			return false;
		}
	}

	@Override
	public void cancelGesture(MotionGesture.ID id, PointF velocity) {
		if (id == MotionGesture.ID.SLIDE) {
			// The release velocity decides whether the offset snaps to a neighbour or back to 0.
			offset.startAutoSlide(velocity.x);
			
			// A video click fires only if the press survived the whole gesture, meaning the finger
			// never crossed the sliding threshold and never left the icon box.
			if (context.isVideoIconPressed()) {
				context.setVideoIconPressed(false);
				
				if (listener != null && context.getCurrImage() != null) {
					listener.onGalleryVideoClick(context.getCurrImage());
				}
			}
		} else if (id == MotionGesture.ID.SCROLL) {
			scroll.startAutoScroll(velocity);
		} else if (id == MotionGesture.ID.ZOOM) {
			zoom.startAutoZoom();
		}
	}

	@Override
	public void update() {
		offset.update();
		scroll.update();
		zoom.update();
	}

	// SLIDE

	@Override
	public void startSlideGesture(MotionEvent start) {
		// A touch that lands inside the video icon box of the current slide marks the icon as
		// pressed.
		if (context.isVideo() && context.setupVideoIconBox(0).contains(start)) {
			context.setVideoIconPressed(true);
		}

		sliding = false;
		offset.startUserSlide();
		scroll.reset();
		zoom.reset();
	}

	@Override
	public void updateSlideGesture(MotionEvent move, float xDelta) {
		// Example: with a minimum distance of 20, an xDelta of -12 leaves the image still; at -25
		// sliding starts and the offset targets the full -25, not only the 5 beyond the threshold.
		if (!sliding && context.isSlidingEnabled()) {
			int distance = context.options().getMinimumSlidingDistance();

			if (Math.abs(xDelta) >= distance) {
				context.setVideoIconPressed(false);
				sliding = true;
			}
		}

		if (sliding) {
			offset.target(xDelta);
		}
		
		// Dragging outside the icon box cancels the press even before sliding starts.
		if (context.isVideoIconPressed() && !context.setupVideoIconBox(0).contains(move)) {
			context.setVideoIconPressed(false);
		}
	}

	// ZOOM

	@Override
	public void startDoubleTapGesture(float x, float y) {
		// A double tap is ignored while zooming is disabled.
		if (context.isZoomEnabled()) {
			offset.reset();
			scroll.reset();
			zoom.startDoubleTapZoom(x, y);
		}
	}

	@Override
	public void startZoomGesture(float x, float y, float span) {
		offset.reset();
		scroll.reset();
		zoom.startUserZoom(x, y, span);
	}

	@Override
	public void setZoomScale(float scale) {
		zoom.setZoomScale(scale);
	}

	// SCROLL

	@Override
	public void startScrollGesture() {
		offset.reset();
		scroll.startUserScroll();
		zoom.reset();
	}

	@Override
	public void setScrollOffset(float xAmount, float yAmount) {
		scroll.setScrollOffset(xAmount, yAmount);
	}

	// AUTO SLIDE

	@Override
	public void onSlidedPrev() {
		// The image is whatever the context reports as previous when the automatic slide ends;
		// with no such image, nothing is reported.
		if (listener != null && context.getPrevImage() != null) {
			listener.onGalleryImageSelected(context.getPrevImage());
		}
	}

	@Override
	public void onSlidedNext() {
		if (listener != null && context.getNextImage() != null) {
			listener.onGalleryImageSelected(context.getNextImage());
		}
	}
}
