/*
 * Base for one touch gesture: MotionHandler calls start when the gesture begins and update on
 * later move events, and each subclass reaches the driver through its handler.
 */
package com.calrinor.cinder.gui.widget.gallery.motion;

import android.view.MotionEvent;

public abstract class MotionGesture {

    public enum ID {
        SCROLL,
        SLIDE,
        ZOOM
    }

    private final MotionHandler handler;

    protected MotionGesture(MotionHandler handler) {
        this.handler = handler;
    }

    protected MotionDriver driver() {
        return handler.driver();
    }

    protected abstract void start(MotionEvent event);

    protected abstract void update(MotionEvent event);
}
