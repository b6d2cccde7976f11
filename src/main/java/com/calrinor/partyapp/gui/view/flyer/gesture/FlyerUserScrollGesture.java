/*
 * Lets the user drag the flyer slider horizontally and detects taps on it. Touch-down records the
 * finger position and the slider offset; moves shift the offset by the finger's distance from that
 * point once it passes a minimum distance; lifting the finger ends the gesture. A gesture that
 * never started scrolling counts as a tap, and the listener gets the index of the image currently
 * shown.
 */
package com.calrinor.partyapp.gui.view.flyer.gesture;

import android.view.MotionEvent;

import com.calrinor.partyapp.gui.view.flyer.FlyerSlideData;

public class FlyerUserScrollGesture
        implements FlyerGesture {
    private final FlyerSlideData data;
    private float initialTouch;
    private float initialOffset;
    private boolean scrolling;
    private boolean active;

    private Listener listener;

    public FlyerUserScrollGesture(final FlyerSlideData data) {
        this.data = data;
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialTouch = event.getX();
                initialOffset = data.getOffset();
                scrolling = false;
                active = true;
                break;
            case MotionEvent.ACTION_MOVE:
                final float currentTouch = event.getX();
                final float delta = currentTouch - initialTouch;
                // Once the threshold is crossed, scrolling stays on until the next touch-down,
                // even if the finger moves back within the threshold.
                if (Math.abs(delta) >= data.calculateMinDistance()) {
                    scrolling = true;
                }
                if (scrolling) {
                    // The offset is set from the touch-down values rather than adding up deltas,
                    // so it follows the finger exactly: with a threshold of 20, a 15-pixel move
                    // changes nothing and a 25-pixel move gives the start offset plus 25.
                    data.setOffset(initialOffset + delta);
                }
                break;
            case MotionEvent.ACTION_UP:
                active = false;
                // A tap is reported only when no scroll happened and a listener is set.
                if (!scrolling && listener != null) {
                    listener.onFlyerClick(data.calculateCurrentImageIndex());
                }
                break;
        }
    }

    /**
     * Dragging moves the offset directly inside onTouchEvent, so there is never anything to
     * animate per frame.
     */
    @Override
    public boolean update() {
        return false;
    }

//  -- Event classes
//  -----------------------------------------------------------------------------------------------

    public interface Listener {
        void onFlyerClick(final int imageIndex);
    }
}
