/*
 * Pans a zoomed image. While the finger moves, setScrollOffset adds the gesture's amount to the
 * scroll recorded at gesture start; on release, startAutoScroll turns the velocity into a
 * decelerating glide toward a clamped destination. Scroll limits are recomputed from canvas,
 * bitmap size and scale through GallerySlideMath before each clamp. update copies the glide
 * position into the context's scroll until the animator finishes.
 */
package com.calrinor.cinder.gui.widget.gallery.driver;

import android.graphics.PointF;

import com.calrinor.cinder.gui.layout.type.UISize;
import com.calrinor.cinder.gui.widget.gallery.GallerySlideContext;
import com.calrinor.cinder.gui.widget.gallery.GallerySlideMath;
import com.calrinor.cinder.gui.widget.gallery.vista.VistaDecelerateAnimator2D;
import com.calrinor.util.CMath;

/**
 * Pans a zoomed image; scroll stays between the negative limit and 0.
 */
public class GalleryScroll {
	private enum State {AWAIT_INPUT, USER_SCROLL, AUTO_SCROLL}

	/**
	 * A gesture shorter than this many milliseconds, measured from startUserScroll, never glides.
	 */
	private static final long MINIMUM_SCROLL_MILLIS = 50;
	private static final float AUTO_SCROLL_FACTOR = 5f;
	private static final float AUTO_SCROLL_POWER = 0.65f;
	private static final float AUTO_MIN_SCALE = 5f;

	private final GallerySlideContext context;
	private final VistaDecelerateAnimator2D animator = new VistaDecelerateAnimator2D();
	private final UISize size = new UISize();
	private final PointF limit = new PointF();
	private final PointF initial = new PointF();

	private long start;
	private State state;
	
	public GalleryScroll(GallerySlideContext context) {
		this.context = context;
	}

	public void reset() {
		state = State.AWAIT_INPUT;
	}

	public boolean isAnimating() {
		return state != State.AWAIT_INPUT;
	}

	public void startUserScroll() {
		state = State.USER_SCROLL;
		// The start time and the initial scroll both belong to this gesture, and setScrollOffset
		// and startAutoScroll rely on them.
		start = System.currentTimeMillis();
		initial.x = context.getScroll().x;
		initial.y = context.getScroll().y;
	}

	public void startAutoScroll(PointF velocity) {
		// Defaults to waiting, so every early return below leaves no glide running.
		state = State.AWAIT_INPUT;

		if ((System.currentTimeMillis() - start) < MINIMUM_SCROLL_MILLIS) {
			// scroll-gesture should last at least a certain amount of time,
			// otherwise no auto-scroll is started
			return;
		}

		// setup scroll limits for clamping the destination
		setupScrollLimit();

		// absolute speed

		float xVelocity = Math.abs(velocity.x);
		float yVelocity = Math.abs(velocity.y);
		float speed = CMath.length(xVelocity, yVelocity);

		if (speed <= 0) {
			return;
		}

		// Glide length grows less than linearly with speed, and scale is counted as at least 5:
		// speed 1000 at scale 2 gives 5000^0.65, about 254.
		float distance = (float)Math.pow(speed * Math.max(context.getScale(), AUTO_MIN_SCALE), AUTO_SCROLL_POWER);

		// velocity to destination

		float xOffs = context.getScroll().x;
		float yOffs = context.getScroll().y;
		// The length is split along the velocity direction: a velocity of (-600, 800) has speed
		// 1000, so 254 becomes dx ≈ -152 and dy ≈ 203.
		float dx = xVelocity / speed * distance * Math.signum(velocity.x);
		float dy = yVelocity / speed * distance * Math.signum(velocity.y);

		float xDesired = CMath.clamp(xOffs + dx, limit.x, 0);
		float yDesired = CMath.clamp(yOffs + dy, limit.y, 0);

		animator.setup(speed, AUTO_SCROLL_FACTOR, xOffs, yOffs, xDesired, yDesired);

		// A glide too slow for the configured minimum is dropped and the state stays at waiting.
		if (animator.speed() >= context.options().getMinimumAutoScrollSpeed()) {
			state = State.AUTO_SCROLL;
		}
	}

	public void setScrollOffset(float xAmount, float yAmount) {
		// initial scroll + scroll gesture offset, clamped to the scroll limits
		setupScrollLimit();
		// Example: initial x -100 with limit -300; an amount of -50 gives -150, while +200 would
		// reach 100 and is clamped to 0.
		float x = CMath.clamp(initial.x + xAmount, limit.x, 0);
		float y = CMath.clamp(initial.y + yAmount, limit.y, 0);
		context.getScroll().set(x, y);
	}

	public void update() {
		if (state == State.AUTO_SCROLL) {
			animator.update();
			context.getScroll().x = animator.position().x;
			context.getScroll().y = animator.position().y;

			if (animator.finished()) {
				state = State.AWAIT_INPUT;
			}
		}
	}

	// HELPER METHODS

	private void setupScrollLimit() {
		GallerySlideMath.setupScrollOffset(
				context.getCanvas(),
				context.getCurrentBitmapSize(),
				size,
				context.getScale(),
				limit);
	}
}
