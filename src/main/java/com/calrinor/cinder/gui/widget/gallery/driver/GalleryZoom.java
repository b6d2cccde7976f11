/*
 * Controls the image scale in three states: USER_ZOOM, where a pinch drives a VistaTargetProperty
 * bounded by soft limits; AUTO_ZOOM, where a VistaAnimator runs for a double tap or a spring back
 * on release; and AWAIT_INPUT. The inner zoom range is where the scale rests, and the outer
 * options widen it only while pinching. Each update writes the scale into the context and, when
 * the scale changed, recomputes the scroll from the pivot and the bitmap pixel that setupPivot
 * recorded under it when the zoom started.
 */
package com.calrinor.cinder.gui.widget.gallery.driver;

import android.graphics.PointF;

import com.calrinor.cinder.gui.layout.type.UISize;
import com.calrinor.cinder.gui.widget.gallery.GallerySlideContext;
import com.calrinor.cinder.gui.widget.gallery.GallerySlideMath;
import com.calrinor.cinder.gui.widget.gallery.vista.VistaAnimator;
import com.calrinor.cinder.gui.widget.gallery.vista.VistaTargetProperty;
import com.calrinor.util.CMath;

public class GalleryZoom {
	private enum State {AWAIT_INPUT, USER_ZOOM, AUTO_ZOOM}

	private static final float MIN_ZOOM_TIME = 0.05f;
	private static final float MAX_ZOOM_TIME = 0.75f;

	private final GallerySlideContext context;
	private final VistaTargetProperty scale = new VistaTargetProperty();
	private final VistaAnimator animator = new VistaAnimator();
	private final UISize size = new UISize();
	private final PointF pixel = new PointF();
	private final PointF pivot = new PointF();
	/**
	 * Scale when the pinch began; setZoomScale multiplies the pinch factor by it, so factors are
	 * relative to the gesture start.
	 */
	private float pinchStartScale;

	private State state;

	public GalleryZoom(GallerySlideContext context) {
		this.context = context;
	}

	public void reset() {
		state = State.AWAIT_INPUT;
		scale.current(context.getScale());
	}

	public boolean isAnimating() {
		return state != State.AWAIT_INPUT;
	}

	/**
	 * Panning is allowed only when the scale lies inside the inner range, not during an overshoot.
	 */
	public boolean canStartUserScroll() {
		float innerMin = context.options().getInnerMinZoom();
		float innerMax = context.options().getInnerMaxZoom();
		float s = context.getScale();
		return (s >= innerMin && s <= innerMax);
	}

	public void startDoubleTapZoom(float xPixel, float yPixel) {
		UISize canvas = context.getCanvas();
		GallerySlideMath.setupTargetSize(canvas, context.getCurrentBitmapSize(), size);

		// An empty fitted size leaves nothing to zoom.
		if (size.w <= 0 || size.h <= 0) {
			return;
		}

		// double-tap will either zoom-out to 1.0 (fit)
		// or zoom-in to match fit to width or height, depending which one matches smallest scale

		float xyFit;
		float s0 = context.getScale();
		float s1;

		// xyFit is the scale that makes the fitted image fill the canvas along the side that has
		// slack: with a 1000x2000 canvas and a 1000x500 fitted image, xyFit = 4.
		if (size.w < canvas.w) {
			xyFit = (float)canvas.w / size.w;
		} else if (size.h < canvas.h) {
			xyFit = (float)canvas.h / size.h;
		} else {
			xyFit = 1;
		}

		// From 1 a double tap goes to 4 and from 4 back to 1; any other scale, such as 2, goes to
		// 4.
		s1 = (s0 == xyFit) ? 1 : xyFit;

		if (s0 != s1) {
			setupPivot(xPixel, yPixel, s0);

			float totalTime = calculateTime(s0, s1);

			state = State.AUTO_ZOOM;
			animator.setup(s0, s1, 0, totalTime);
		}
	}

	public void startUserZoom(float focusX, float focusY, float span) {
		state = State.USER_ZOOM;
		pinchStartScale = context.getScale();
		setupPivot(focusX, focusY, pinchStartScale);

		float minOuter = context.options().getOuterMinZoom();
		float maxOuter = context.options().getOuterMaxZoom();
		float minInner = context.options().getInnerMinZoom();
		float maxInner = context.options().getInnerMaxZoom();
		float minSpanLimit = pinchStartScale;
		// Overshoot margins beyond the inner range come from the outer options.
		float minLimit = minInner - minOuter;
		float maxLimit = maxOuter - maxInner;
		float maxSpanLimit = maxLimit;

		if (span > 0) {
			float diagonal = CMath.length(context.getCanvas().w, context.getCanvas().h);
			// Example: canvas diagonal 1000, span 200 and start scale 1 give 5; with an inner
			// maximum of 3 the overshoot is 2, which is used when larger than maxLimit.
			float scaleToCoverSpan = (diagonal / span) * pinchStartScale;
			float overshootToCoverSpan = scaleToCoverSpan - maxInner;
			maxSpanLimit = Math.max(overshootToCoverSpan, maxLimit);
		}

		this.scale.min().set(minInner, minLimit, minSpanLimit);
		this.scale.max().set(maxInner, maxLimit, maxSpanLimit);
		this.scale.current(pinchStartScale);
	}
	
	public void startAutoZoom() {
		float limit = context.options().getInnerMinZoom();
		float s0 = context.getScale();

		// On release the scale springs back to whichever inner bound it passed: 0.8 with an inner
		// minimum of 1 animates to 1.
		if (s0 < limit) {
			float totalTime = calculateTime(s0, limit);

			state = State.AUTO_ZOOM;
			animator.setup(s0, limit, 0, totalTime);
		} else {
			limit = context.options().getInnerMaxZoom();

			if (s0 > limit) {
				float totalTime = calculateTime(s0, limit);

				state = State.AUTO_ZOOM;
				animator.setup(s0, limit, 0, totalTime);
			} else {
				state = State.AWAIT_INPUT;
			}
		}
	}

	public void setZoomScale(float factor) {
		scale.target(pinchStartScale * factor);
	}

	public void update() {
		// The scale before this frame, kept so that scroll is only recomputed when the scale
		// changed.
		float s0 = scale.current();

		if (state == State.USER_ZOOM) {
			scale.update();
		} else if (state == State.AUTO_ZOOM) {
			animator.update();
			scale.current(animator.position());

			if (animator.finished()) {
				state = State.AWAIT_INPUT;
			}
		}

		context.setScale(scale.current());

		float s1 = scale.current();

		if (s1 != s0) {
			GallerySlideMath.setupScrollOffset(pivot, pixel, context.getScroll(), s1);
		}
	}

	private void setupPivot(float focusX, float focusY, float s) {
		pivot.set(focusX, focusY);
		GallerySlideMath.setupBitmapPosition(context.getCanvas(), context.getCurrentBitmapSize(), size, context.getScroll(), pivot, s, pixel);
	}

	private float calculateTime(float s0, float s1) {
		if (s0 > 0 && s1 > 0) {
			// Duration follows the square root of the scale ratio against the square root of the
			// inner maximum: 1 to 4 with an inner maximum of 4 gives 2/2 = 1 and so 0.75; 2 to 1
			// gives about 0.707 and so about 0.545.
			float totalScale = (float)Math.sqrt(Math.abs(Math.max(s0, s1) / Math.min(s0, s1)));
			float maxScale = (float)Math.sqrt(Math.abs(context.options().getInnerMaxZoom()));

			if (totalScale > 0 && maxScale > 0) {
				float totalTime = totalScale / maxScale;
				totalTime = CMath.clamp(totalTime, 0, 1);
				totalTime = totalTime * (MAX_ZOOM_TIME - MIN_ZOOM_TIME) + MIN_ZOOM_TIME;
				return totalTime;
			}
		}
		// Non-positive scales fall back to the shortest time.
		return MIN_ZOOM_TIME;
	}

}
