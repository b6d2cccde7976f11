/*
 * Moves a 2D point in a straight line from source to destination along the VistaDeceleration
 * curve, over the time that curve needs for the distance at the given speed and factor. setup must
 * run before update. Each update reads the wall clock, so the position depends on elapsed time
 * rather than call count, and the animation ends by snapping to the destination.
 */
package com.calrinor.cinder.gui.widget.gallery.vista;

import android.graphics.PointF;

import com.calrinor.util.CMath;

public class VistaDecelerateAnimator2D {

    private enum State {
        DECELERATE,
        FINISHED
    }

    private float animationSpeed;
    private float animationTime;
    private float decelerationFactor;
    private long initialTime;

    private final PointF pos = new PointF();
    private final PointF src = new PointF();
    private final PointF dst = new PointF();

    /**
     * Null until setup, so update does nothing and finished() is false before then.
     */
    private State state;

    public float speed() {
        // The average speed over the animation, distance divided by duration, not the initial
        // speed; it stays 0 when the duration is 0.
        return animationSpeed;
    }

    public PointF position() {
        return pos;
    }

    public boolean finished() {
        return state == State.FINISHED;
    }

    public void setup(float speed, float factor, float x0, float y0, float x1, float y1) {
        float distance = CMath.length(x1 - x0, y1 - y0);
        pos.set(x0, y0);
        src.set(x0, y0);
        dst.set(x1, y1);

        state = State.DECELERATE;
        initialTime = 0;
        // For example, factor 1, speed 200 and distance 100 give 1 s, and speed() then returns
        // 100.
        animationTime = VistaDeceleration.time(factor, speed, distance);
        animationSpeed = 0;
        decelerationFactor = factor;
        if (animationTime > 0) {
            animationSpeed = distance / animationTime;
        }
    }

    public void update() {
        if (state == State.DECELERATE) {
            // A time scale of 1 or more makes interpolate return 1, which finishes the animation
            // at the destination.
            float alpha = VistaDeceleration.interpolate(decelerationFactor, calculateTimeScale());
            if (alpha < 1f) {
                pos.x = src.x + (dst.x - src.x) * alpha;
                pos.y = src.y + (dst.y - src.y) * alpha;
            } else {
                state = State.FINISHED;
                pos.x = dst.x;
                pos.y = dst.y;
            }
        }
    }

    private float calculateTimeScale() {
        if (initialTime <= 0) {
            // The clock starts on the first update and is set 16 ms back, so the first frame
            // already moves.
            initialTime = System.currentTimeMillis() - 16;
        }
        float animTime = (System.currentTimeMillis() - initialTime) / 1000f;
        if (animationTime > 0) {
            return animTime / animationTime;
        }
        return 1f;
    }
}
