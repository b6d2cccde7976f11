/*
 * Recognises a double tap by stepping through four states on each event. MotionHandler feeds it
 * every touch first and treats a true return as a double tap that consumes the event.
 */
package com.calrinor.cinder.gui.widget.gallery.motion.gesture;

import android.view.MotionEvent;

import com.calrinor.cinder.gui.layout.LayoutMath;

/**
 * Finite state machine to detect a double tap from a stream of touch events.
 *
 * User touches screen @ t0
 * User releases screen @ t1
 * User touches screen @ t2
 * User releases screen @ t3
 * If t2 - t0 <= 400ms and t3 - t0 <= 400ms and both touches are close => DOUBLE TAP
 */
public class DoubleTap {

    private static final long DELAY = 400;
    private static final float MAX_DISTANCE_SCALE = 0.06944445f;

    private float x, y;
    private long time;
    private State state = State.AWAIT_DOWN_1;

    public boolean onTouchEvent(MotionEvent event) {
        // Any multi-touch event restarts detection, so a pinch never counts as a tap.
        if (event.getPointerCount() > 1) {
            reset();
            return false;
        }
        switch (state) {
            // In each state, events other than the awaited action, such as moves, are ignored.
            case AWAIT_DOWN_1 :
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    start(event);
                }
                break;
            case AWAIT_UP_1 :
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    state = State.AWAIT_DOWN_2;
                }
                break;
            case AWAIT_DOWN_2 :
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A second touch that comes too late becomes the first touch of a new attempt,
                    // with a fresh time and position.
                    if (isWithinDelay()) {
                        state = State.AWAIT_UP_2;
                    } else {
                        start(event);
                    }
                }
                break;
            case AWAIT_UP_2 :
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The state resets before the checks, so detection starts over whether or not
                    // this tap qualifies.
                    reset();
                    if (isWithinDelay()) {
                        float dx = event.getX() - x;
                        float dy = event.getY() - y;
                        // Distance from the first touch-down point to the second release, compared
                        // with a threshold scaled by LayoutMath.
                        if ((float) Math.sqrt(dx * dx + dy * dy) < LayoutMath.scale(MAX_DISTANCE_SCALE)) {
                            return true;
                        }
                    }
                }
                break;
        }
        return false;
    }

    public void reset() {
        state = State.AWAIT_DOWN_1;
    }

    private boolean isWithinDelay() {
        // Both later checks measure from the first down, so the second down and the second up must
        // each fall within 400 ms of it.
        return System.currentTimeMillis() - time <= DELAY;
    }

    private void start(MotionEvent event) {
        time = System.currentTimeMillis();
        state = State.AWAIT_UP_1;
        x = event.getX();
        y = event.getY();
    }

    private enum State {
        AWAIT_DOWN_1,
        AWAIT_UP_1,
        AWAIT_DOWN_2,
        AWAIT_UP_2
    }
}
