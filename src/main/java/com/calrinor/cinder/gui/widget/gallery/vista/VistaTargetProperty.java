/*
 * Holds a float that eases toward a target. current(value) jumps there and stops easing,
 * target(value) starts easing, and update, called each frame, moves current toward the target
 * after applying the min and then the max constraint. target() returns the unclamped value.
 */
package com.calrinor.cinder.gui.widget.gallery.vista;

import com.calrinor.util.CMath;

/**
 * Eases current toward the target, clamped by min and max, over DEFAULT_EASING_TIME seconds.
 */
public class VistaTargetProperty {

    private static final float DEFAULT_EASING_TIME = 0.6f;

    private final VistaLimitConstraint min;
    private final VistaLimitConstraint max;

    private float current;
    private float target;
    private long start;

    public VistaTargetProperty() {
        this.min = VistaLimitConstraint.createMinimumConstraint();
        this.max = VistaLimitConstraint.createMaximumConstraint();
    }

    public VistaLimitConstraint min() {
        return min;
    }

    public VistaLimitConstraint max() {
        return max;
    }

    public float current() {
        return current;
    }

    public float target() {
        return target;
    }

    public void current(float value) {
        current = value;
        target = value;
        start = 0;
    }

    public void target(float value) {
        target = value;
        // The clock starts only on the first target after a jump; later targets keep that start,
        // so once 0.6 s have passed, update sets current directly to each new clamped target.
        if (start == 0) {
            start = System.currentTimeMillis();
        }
    }

    public void update() {
        if (start > 0) {
            float value = target;
            value = min.apply(value);
            value = max.apply(value);

            float alpha = CMath.clamp(secondsPast(start) / DEFAULT_EASING_TIME, 0f, 1f);
            if (alpha < 1f) {
                // Each call covers the fraction alpha of the remaining gap: from 0 toward 100,
                // alpha 0.5 at 0.3 s gives 50, then alpha 0.6 at 0.36 s gives 80.
                current += (value - current) * alpha;
            } else {
                current = value;
            }
        }
    }

    private static float secondsPast(long start) {
        return (System.currentTimeMillis() - start) / 1000f;
    }
}
