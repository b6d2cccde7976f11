/*
 * Slide gesture: a single-touch start that the driver allows hands the down event to the driver
 * and records its X, and each update reports the horizontal distance travelled since then.
 */
package com.calrinor.cinder.gui.widget.gallery.motion.gesture;

import android.view.MotionEvent;

import com.calrinor.cinder.gui.widget.gallery.motion.MotionGesture;
import com.calrinor.cinder.gui.widget.gallery.motion.MotionHandler;

public class SlideGesture extends MotionGesture {

    private float start;

    public SlideGesture(MotionHandler handler) {
        super(handler);
    }

    @Override
    protected void start(MotionEvent event) {
        // Start slide gesture only with a single touch and when the driver allows it
        if (driver().canStartGesture(MotionGesture.ID.SLIDE) && event.getPointerCount() == 1) {
            driver().startSlideGesture(event);
            start = event.getX();
        }
    }

    @Override
    protected void update(MotionEvent event) {
        // For example, a start at x 300 and a touch at x 240 give -60, a slide to the left.
        float dx = event.getX() - start;
        driver().updateSlideGesture(event, dx);
    }
}
