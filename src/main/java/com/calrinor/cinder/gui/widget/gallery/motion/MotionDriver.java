/*
 * Interface through which the gallery's touch handling drives motion: it reports the active
 * gesture and whether an animation runs, decides which gestures may begin, and receives the start,
 * update and cancel calls for scroll, slide, zoom and double tap.
 */
package com.calrinor.cinder.gui.widget.gallery.motion;

import android.graphics.PointF;
import android.view.MotionEvent;

public interface MotionDriver {

    void update();

    /**
     * MotionHandler reads a null result as no active gesture and then skips cancelling.
     */
    MotionGesture.ID getActiveGesture();

    boolean isAnimating();

    boolean canStartGesture(MotionGesture.ID gesture);

    void cancelGesture(MotionGesture.ID gesture, PointF speed);

    void startScrollGesture();

    void setScrollOffset(float x, float y);

    void startSlideGesture(MotionEvent event);

    void updateSlideGesture(MotionEvent event, float slideDistance);

    void startZoomGesture(float centerX, float centerY, float baseDistance);

    void setZoomScale(float scale);

    void startDoubleTapGesture(float centerX, float centerY);

    void reset();
}
