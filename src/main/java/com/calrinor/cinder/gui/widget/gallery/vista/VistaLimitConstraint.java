/*
 * One-sided limit for a value: a MIN constraint pulls values below the limit back up and a MAX
 * constraint pulls values above it down, optionally leaving a bounded, eased overshoot past the
 * limit. VistaTargetProperty holds one of each and applies them to its target before easing.
 */
package com.calrinor.cinder.gui.widget.gallery.vista;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class VistaLimitConstraint {

    public enum Type {
        MIN,
        MAX
    }

    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();

    private final Type type;
    private float limit;
    private float minOvershoot;
    private float maxOvershoot;

    private VistaLimitConstraint(Type type) {
        this.type = type;
    }

    public static VistaLimitConstraint createMinimumConstraint() {
        return new VistaLimitConstraint(Type.MIN);
    }

    public static VistaLimitConstraint createMaximumConstraint() {
        return new VistaLimitConstraint(Type.MAX);
    }

    public void set(float limit) {
        set(limit, 0, 0);
    }

    public void set(float limit, float minOvershoot, float maxOvershoot) {
        this.limit = limit;
        this.minOvershoot = minOvershoot;
        this.maxOvershoot = maxOvershoot;
    }

    public float apply(float value) {
        switch (type) {
            case MIN:
                if (value < limit) {
                    value = limit - overshoot(value, limit, minOvershoot, maxOvershoot);
                }
                break;
            case MAX:
                if (value > limit) {
                    value = limit + overshoot(value, limit, minOvershoot, maxOvershoot);
                }
                break;
        }
        return value;
    }

    /**
     * Example with limit 0, overshoot 20, range 100 and value -50: progress 0.5 passes through the
     * default DecelerateInterpolator curve 1 - (1 - x)^2 to give 0.75, an overshoot of 15, and
     * apply returns -15.
     */
    private float overshoot(float value, float limit, float overshoot, float maxOverShift) {
        if (overshoot > 0 && maxOverShift > 0) {
            // Past the range, the overshoot stays at its full amount.
            float extendedProgress = Math.min(Math.abs(value - limit), maxOverShift);
            return overshoot * INTERPOLATOR.getInterpolation(extendedProgress / maxOverShift);
        }
        return 0;
    }
}
