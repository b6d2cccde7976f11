/*
 * Turns the view's touch events into gesture calls on a MotionDriver, which owns the
 * active-gesture state that every branch reads through state(). A DoubleTap detector sees each
 * event first. Down events then start a slide or fall back to a scroll, and move events update or
 * switch gestures by pointer count. A VelocityTracker records horizontal strokes, so the release
 * speed handed to the driver on up or cancel reflects the latest stroke. setup() resets the
 * driver, and update() forwards the caller's per-frame tick.
 */
package com.calrinor.cinder.gui.widget.gallery.motion;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.calrinor.cinder.gui.widget.gallery.motion.gesture.DoubleTap;
import com.calrinor.cinder.gui.widget.gallery.motion.gesture.ScrollGesture;
import com.calrinor.cinder.gui.widget.gallery.motion.gesture.SlideGesture;
import com.calrinor.cinder.gui.widget.gallery.motion.gesture.ZoomGesture;

/**
 * Touch event handling for the gallery.
 *
 * - Double tap
 * - On touch down, start a slide or otherwise a scroll
 * - On multi touch, perform scale/zoom
 * - On single touch
 *   - Slide if activated
 *   - Scroll otherwise
 */
public class MotionHandler implements View.OnTouchListener {

    private final View view;
    private final MotionDriver driver;
    /**
     * Indexed by MotionGesture.ID ordinal, so the entries must stay in the enum's order SCROLL,
     * SLIDE, ZOOM.
     */
    private final MotionGesture[] gestures;

    private final DoubleTap doubleTap = new DoubleTap();
    /**
     * Obtained on the first down and reused afterwards; while it is null, the release speed is
     * zero.
     */
    private VelocityTracker tracker;
    private float lastX;
    /**
     * Previous horizontal step, whose sign is compared with the next step to detect a reversal.
     */
    private float direction;
    /**
     * Reused for every release rather than allocated per event.
     */
    private final PointF speed = new PointF();

    public MotionHandler(View view, MotionDriver driver) {
        this.view = view;
        this.driver = driver;
        this.gestures = new MotionGesture[]{
                new ScrollGesture(this),
                new SlideGesture(this),
                new ZoomGesture(this)
        };
        // Registering here makes this handler receive the view's touches; any later
        // setOnTouchListener on the view replaces it.
        view.setOnTouchListener(this);
    }

    public void setup() {
        driver().reset();
    }

    public void update() {
        driver.update();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The event that completes a double tap goes neither to tracking nor to any gesture.
        if (doubleTap.onTouchEvent(event)) {
            driver().startDoubleTapGesture(event.getX(), event.getY());
            return true;
        }
        // getAction() is compared unmasked, so pointer down and up events for extra fingers fall
        // to default, and a second finger is seen only through the pointer count of ACTION_MOVE.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(event);
                startGesture(MotionGesture.ID.SLIDE, event);
                // Slide has priority; scroll starts only if the driver did not make slide the
                // active gesture.
                if (state() != MotionGesture.ID.SLIDE) {
                    startGesture(MotionGesture.ID.SCROLL, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateTracking(event);
                if (state() == MotionGesture.ID.SLIDE) {
                    // A second finger during a slide switches to zoom only when the driver allows
                    // it; otherwise the slide keeps updating.
                    if (event.getPointerCount() >= 2 && driver().canStartGesture(MotionGesture.ID.ZOOM)) {
                        updateGesture(MotionGesture.ID.ZOOM, event);
                    } else {
                        updateGesture(MotionGesture.ID.SLIDE, event);
                    }
                } else {
                    // ZoomGesture.start checks canStartGesture itself, so a refused zoom leaves
                    // the state unchanged.
                    if (event.getPointerCount() >= 2) {
                        updateGesture(MotionGesture.ID.ZOOM, event);
                    } else {
                        updateGesture(MotionGesture.ID.SCROLL, event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The release velocity in pixels per second is handed to the driver when the
                // finger lifts or the gesture is cancelled.
                calculateMovementSpeed(speed);
                cancelGesture(speed);
                break;
            default:
                break;
        }
        // A redraw is requested after every event while the driver animates.
        if (driver().isAnimating()) {
            invalidate();
        }
        return true; // Indicate event was handled
    }

    protected MotionDriver driver() {
        return driver;
    }

    protected void invalidate() {
        view.invalidate();
    }

    protected MotionGesture.ID state() {
        return driver.getActiveGesture();
    }

    private void startGesture(MotionGesture.ID gesture, MotionEvent event) {
        gestures[gesture.ordinal()].start(event);
    }

    private void updateGesture(MotionGesture.ID gesture, MotionEvent event) {
        // A gesture that is not active is started with this event instead of updated, so switching
        // mid-drag, for example from scroll to zoom, anchors the new gesture at the current
        // pointers.
        if (state() != gesture) {
            startGesture(gesture, event);
        } else {
            gestures[gesture.ordinal()].update(event);
        }
    }

    private void cancelGesture(PointF speed) {
        if (state() != null) {
            driver().cancelGesture(state(), speed);
        }
    }

    private void startTracking(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        } else {
            tracker.clear();
        }
        tracker.addMovement(event);
        lastX = event.getX();
        direction = 0;
    }

    private void updateTracking(MotionEvent event) {
        // Moves that arrive before any down event are not tracked.
        if (tracker != null) {
            // Calculate sign for movement direction over this event.
            // If current direction is different, reset the tracker.
            float movement = event.getX() - lastX;
            // The product is negative only when the signs differ: with a previous step of +5 and
            // lastX 100, an event at x 90 gives -10 and -50, and the tracker restarts.
            if (direction * movement < 0) {
                tracker.clear();
            }
            tracker.addMovement(event);
            // A zero step stores 0, so the following step cannot trigger a reset.
            direction = movement;
            lastX = event.getX();
        }
    }

    private void calculateMovementSpeed(PointF speed) {
        if (tracker != null) {
            tracker.computeCurrentVelocity(1000);
            speed.set(tracker.getXVelocity(), tracker.getYVelocity());
        } else {
            speed.set(0, 0);
        }
    }
}
