/*
 * Snaps the flyer slider to a target offset at constant speed, either after the finger is lifted
 * or on request for a given image. Each start records the time, the start offset, the target and
 * the speed from the shared FlyerSlideData, and update(), called once per frame, moves the offset
 * along a straight line toward the target until it gets there. Any touch action other than lifting
 * the finger stops the animation, so the user scroll gesture can take over.
 */
package com.calrinor.partyapp.gui.view.flyer.gesture;

import android.view.MotionEvent;

import com.calrinor.partyapp.gui.view.flyer.FlyerSlideData;

public class FlyerAutoScrollGesture
        implements FlyerGesture {
    private final FlyerSlideData data;
    private long initialTime;
    private float initialOffset;
    private float targetOffset;
    private float maxSpeed;
    private boolean active;

    public FlyerAutoScrollGesture(FlyerSlideData data) {
        this.data = data;
    }

    /**
     * Does nothing when there is only one image or none, since there is nowhere to scroll to.
     */
    public void scrollToImage(final int imageIndex) {
        if (data.getImages() > 1) {
            initialTime = System.currentTimeMillis();
            targetOffset = data.calculateTargetOffset(imageIndex);
            initialOffset = data.getOffset();
            maxSpeed = data.calculateMaxSpeed();
            active = true;
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // On lift the target comes from the data's own calculation rather than from an index,
            // and the snap starts from wherever the drag left the offset.
            case MotionEvent.ACTION_UP:
                if (data.getImages() > 1) {
                    initialTime = System.currentTimeMillis();
                    targetOffset = data.calculateTargetOffset();
                    initialOffset = data.getOffset();
                    maxSpeed = data.calculateMaxSpeed();
                    active = true;
                }
                break;
            // A new touch-down or move cancels an ongoing snap, so the finger controls the offset
            // again at once.
            default:
                active = false;
                break;
        }
    }

    @Override
    public boolean update() {
        if (active) {
            final float offset = data.getOffset();
            if (offset != targetOffset) {
                final long currentTime = System.currentTimeMillis();
                final float elapsedTime = (currentTime - initialTime) / 1000.0f;

                float currentOffset;
                // Position is computed from the start offset and elapsed time, not stepped from
                // the current one: start 0, target -300, speed 600 per second, after 0.25 s gives
                // -150 and after 0.6 s gives -360, which is clamped to -300.
                if (targetOffset < offset) {
                    currentOffset = initialOffset - elapsedTime * maxSpeed;
                    if (currentOffset < targetOffset) {
                        currentOffset = targetOffset;
                    }
                } else if (targetOffset > offset) {
                    currentOffset = initialOffset + elapsedTime * maxSpeed;
                    if (currentOffset > targetOffset) {
                        currentOffset = targetOffset;
                    }
                } else {
                    currentOffset = targetOffset;
                }
                data.setOffset(currentOffset);
            } else {
                // Once the target is reached, the next call clears the flag but still returns
                // true; only the call after that returns false.
                active = false;
            }
            return true;
        } else {
            return false;
        }
    }
}
