/*
 * Pinch zoom: on a start with two or more pointers that the driver allows, it sends the driver the
 * midpoint of the first two pointers and their distance as the base. Each update then reports the
 * current distance as a ratio of that base. Pointers past index 1 are ignored.
 */
package com.calrinor.cinder.gui.widget.gallery.motion.gesture;

import android.view.MotionEvent;

import com.calrinor.cinder.gui.widget.gallery.motion.MotionGesture;
import com.calrinor.cinder.gui.widget.gallery.motion.MotionHandler;
import com.calrinor.util.CMath;

public class ZoomGesture extends MotionGesture {

    private float initialDistance;

    public ZoomGesture(MotionHandler handler) {
        super(handler);
    }

    @Override
    protected void start(MotionEvent event) {
        if (driver().canStartGesture(MotionGesture.ID.ZOOM) && event.getPointerCount() >= 2) {
            float x1 = event.getX(0);
            float y1 = event.getY(0);
            float x2 = event.getX(1);
            float y2 = event.getY(1);
            initialDistance = calculateTouchDistance(event);
            // Two pointers at the same spot give distance 0, and no zoom is started.
            if (initialDistance > 0) {
                driver().startZoomGesture((x1 + x2) / 2, (y1 + y2) / 2, initialDistance);
            }
        }
    }

    @Override
    protected void update(MotionEvent event) {
        float distance = calculateTouchDistance(event);
        // An event with fewer than two pointers yields 0 and is skipped; otherwise a base of 200
        // and a current distance of 300 give scale 1.5.
        if (distance > 0) {
            driver().setZoomScale(distance / initialDistance);
        }
    }

    private float calculateTouchDistance(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            return CMath.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0;
    }
}
