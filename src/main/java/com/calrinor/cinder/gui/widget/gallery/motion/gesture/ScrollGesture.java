/*
 * Scroll gesture: on a single-touch start that the driver allows, it anchors the touch point and
 * tells the driver a scroll began, then each update passes the total displacement from that
 * anchor.
 */
package com.calrinor.cinder.gui.widget.gallery.motion.gesture;

import android.view.MotionEvent;

import com.calrinor.cinder.gui.widget.gallery.motion.MotionGesture;
import com.calrinor.cinder.gui.widget.gallery.motion.MotionHandler;

public class ScrollGesture extends MotionGesture {

    private float x, y;

    public ScrollGesture(MotionHandler handler) {
        super(handler);
    }

    @Override
    protected void start(MotionEvent event) {
        // Start scroll gesture only with a single touch and when the driver allows it
        if (driver().canStartGesture(MotionGesture.ID.SCROLL) && event.getPointerCount() == 1) {
            x = event.getX();
            y = event.getY();
            driver().startScrollGesture();
        }
    }

    @Override
    protected void update(MotionEvent event) {
        // The offset is cumulative rather than per event: an anchor of (100, 200) and a touch at
        // (130, 190) give (30, -10).
        float dx = event.getX() - x;
        float dy = event.getY() - y;
        driver().setScrollOffset(dx, dy);
    }
}
