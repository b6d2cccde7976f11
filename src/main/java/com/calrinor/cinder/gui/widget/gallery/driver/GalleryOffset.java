/*
 * Moves the horizontal slide offset through three states: AWAIT_INPUT, USER_SLIDE, where a
 * VistaTargetProperty follows the finger within limits, and AUTO_SLIDE, where a VistaAnimator
 * carries it to -w, 0 or +w. update writes the current offset into the context every call,
 * whatever the state. When an automatic slide ends, a negative destination reports the next image
 * to the listener, a positive one the previous image, and 0 reports nothing.
 */
package com.calrinor.cinder.gui.widget.gallery.driver;

import com.calrinor.cinder.gui.widget.gallery.GallerySlideContext;
import com.calrinor.cinder.gui.widget.gallery.vista.VistaAnimator;
import com.calrinor.cinder.gui.widget.gallery.vista.VistaTargetProperty;
import com.calrinor.util.CMath;

public class GalleryOffset {
	private enum State {AWAIT_INPUT, USER_SLIDE, AUTO_SLIDE}
	
	public interface Listener {
		void onSlidedPrev();
		void onSlidedNext();
	}
	
	/**
	 * Bounds for the automatic slide duration, in the animator's time units; the unclamped
	 * duration is the fraction of a slide width still to travel.
	 */
	private static final float MIN_AUTO_SLIDE_TIME = 0.06f;
	private static final float MAX_AUTO_SLIDE_TIME = 0.56f;
	
	private State state = State.AWAIT_INPUT;
	private final VistaAnimator animator = new VistaAnimator();
	private final VistaTargetProperty offset = new VistaTargetProperty();
	private final GallerySlideContext context;
	private final Listener listener;
	
	public GalleryOffset(GallerySlideContext context, Listener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	public boolean isAnimating() {
		return state != State.AWAIT_INPUT;
	}
	
	public boolean canStartUserSlide() {
		return state != State.AUTO_SLIDE;
	}
	
	public void target(float xDelta) {
		offset.target(xDelta);
	}
	
	public void reset() {
		state = State.AWAIT_INPUT;
		// Syncing with the context offset keeps the next update from jumping back to a stale
		// value.
		offset.current(context.getOffset());
		
	}
	
	public void startUserSlide() {
		state = State.USER_SLIDE;	

		int min = context.options().getMinOvershoot();
		int max = context.options().getMaxOvershoot();
		// Limits use the canvas width, while startAutoSlide measures against the slide width.
		int w = context.getCanvas().w;

		if (context.hasNextSlide()) {
			offset.min().set(-w);
		} else {
			// no next slide: limit at zero with overshoot,
			// which simulates an overshoot-effect from the right
			offset.min().set(0, min, max);
		}

		if (context.hasPreviousSlide()) {
			offset.max().set(w);
		} else {
			// no previous slide: limit at zero with overshoot,
			// which simulates an overshoot-effect from the left
			offset.max().set(0, min, max);
		}

		// Every user slide begins at 0, and later targets are the gesture's total xDelta.
		offset.current(0);
	}
	
	public void startAutoSlide(float xVelocity) {
		boolean prev = context.hasPreviousSlide();
		boolean next = context.hasNextSlide();
		int w = context.getSlide().w;
		
		// If nothing moved, there is no slide to animate and the offset simply waits again.
		if (offset.current() == 0) {
			state = State.AWAIT_INPUT;
		} else {
			state = State.AUTO_SLIDE;

			float wf = w;
			float half = wf / 2;
			float target = offset.target();
			boolean flingLeft = false;
			boolean flingRight = false;

			// A fast release counts as a fling: with w = 1000, a velocity of -2500 sets flingLeft,
			// while -1500 sets neither.
			if (Math.abs(xVelocity) >= (w * 2)) {
				flingRight = xVelocity > 0;
				flingLeft = xVelocity < 0;
			}

			float current = offset.current();
			float desired;

			// swipe left and right

			if (next && (flingLeft || target <= -half)) {
				desired = -w;
			} else if (prev && (flingRight || target >= +half)) {
				desired = +w;
			} else {
				desired = 0;
			}

			// setup animator

			float minTime = (desired == 0) ? (MIN_AUTO_SLIDE_TIME * 2) : MIN_AUTO_SLIDE_TIME;
			float distance = desired - current;
			// Example with w = 1000: from -600 to -1000 the time is 0.4, inside the bounds; a
			// spring back from -30 gives 0.03, which is clamped up to 0.12.
			float totalTime = Math.abs(distance) / wf;

			totalTime = CMath.clamp(totalTime, minTime, MAX_AUTO_SLIDE_TIME);
			animator.setup(current, desired, xVelocity, totalTime);
		}
	}
	
	public void update() {
		if (state == State.USER_SLIDE) {
			offset.update();
		} else if (state == State.AUTO_SLIDE) {
			updateAutoSlide();
		}

		// Runs in every state, so the context always holds the latest offset.
		context.setOffset(offset.current());
	}
	
	private void updateAutoSlide() {
		animator.update();
		offset.current(animator.position());

		if (animator.finished()) {
			state = State.AWAIT_INPUT;

			// offset.current() above also set the target, so its sign is the animated
			// destination: a slide that springs back to 0 selects nothing.
			if (offset.target() < 0) {
				listener.onSlidedNext();
			} else if (offset.target() > 0) {
				listener.onSlidedPrev();
			}
		}
	}
}
