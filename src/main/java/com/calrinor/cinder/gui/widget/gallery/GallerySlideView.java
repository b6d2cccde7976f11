/*
 * Shows gallery slides as a custom view in which one GallerySlideContext is shared by a
 * GalleryDriver, a GallerySlideHandler, a GallerySlideRenderer and a MotionHandler built on this
 * view and the driver. setup must run once the context knows the canvas size; it prepares the
 * context, then the handler with its image provider, then the gestures. update lets the handler
 * advance and requests a redraw only when it reports a change. Each onDraw advances gestures,
 * renders, keeps redrawing while the driver or an alpha fade is still moving, and tells the
 * listener when the current slide becomes visible or hidden.
 */
package com.calrinor.cinder.gui.widget.gallery;

import android.content.Context;
import android.graphics.Canvas;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.widget.gallery.driver.GalleryDriver;
import com.calrinor.cinder.gui.widget.gallery.motion.MotionHandler;
import com.calrinor.cinder.gui.widget.view.CView;

public class GallerySlideView extends CView {
	public interface Listener {
		void onImageSelected(GalleryImage image);
		void onCurrentSlideVisible(boolean visible);
		void onVideoClick(GalleryImage image);
	}

	private Listener listener;
	/**
	 * Field initializers run in textual order, so the context exists before the driver, handler
	 * and renderer receive it, and the driver exists before the MotionHandler does.
	 */
	private final GallerySlideContext context = new GallerySlideContext();
	private final GalleryDriver driver = new GalleryDriver(context);
	private final GallerySlideHandler handler = new GallerySlideHandler(context);
	private final GallerySlideRenderer renderer = new GallerySlideRenderer(context);
	private final MotionHandler gestures = new MotionHandler(this, driver);

	/**
	 * Starts true, so the listener hears nothing on the first frame unless the current slide is
	 * missing or fully transparent.
	 */
	private boolean visible = true;

	protected GallerySlideView(Context ctx) {
		super(ctx);
	}

	public static GallerySlideView create(ActivityUtil util, UIRectID rect) {
		return util.setup(new GallerySlideView(util.getActivity()), rect);
	}

	public void setListener(final Listener listener) {
		this.listener = listener;
		// Driver callbacks are adapted to this view's listener; passing null also clears the
		// driver's listener so selections and video clicks are no longer reported.
		if (listener != null) {
			this.driver.setListener(new GalleryDriver.Listener() {
				@Override
				public void onGalleryImageSelected(GalleryImage img) {
					listener.onImageSelected(img);
				}

				@Override
				public void onGalleryVideoClick(GalleryImage img) {
					listener.onVideoClick(img);
				}
			});
		} else {
			this.driver.setListener(null);
		}
	}

	public void setup(GalleryImageProvider prov) {
		// Takes the size already stored in the context, for example by onSizeChanged, rather than
		// measuring the view here.
		int w = context.getCanvas().w;
		int h = context.getCanvas().h;

		context.setup(w, h);
		handler.setup(prov);
		gestures.setup();
	}

	public void update() {
		if (handler.update()) {
			// postInvalidate is the variant usable off the UI thread.
			postInvalidate();
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Gestures advance before rendering so the frame shows the latest offset, scroll and
		// scale.
		gestures.update();
		renderer.render(canvas);

		if (driver.isAnimating() || context.hasAlphaAnimation()) {
			// Requesting another frame from inside onDraw keeps the animation loop running until
			// every animator has settled.
			invalidate();
		}

		if (listener != null) {
			GallerySlide slide = context.getCurrSlide();
			// The slide counts as visible only when it exists and its maximum alpha is above zero.
			boolean visible = (slide != null) && (slide.alpha().max() > 0);
			
			if (this.visible != visible) {
				this.visible = visible;
				listener.onCurrentSlideVisible(this.visible);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		context.setup(w, h);
	}
}
