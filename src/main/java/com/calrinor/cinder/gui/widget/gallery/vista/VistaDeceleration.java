/*
 * Static math for a deceleration curve. interpolate gives progress over normalized time, derive
 * gives its slope, and factor and time convert between an initial speed, a duration and a
 * distance, so the curve's starting slope matches that speed.
 */
package com.calrinor.cinder.gui.widget.gallery.vista;

public abstract class VistaDeceleration {

    // Deceleration: f(t) = 1 - (1 - t)^(2 * factor), t: [0...1]
    // factor = 0.5 => linear, factor = 1 => quadratic

    public static float interpolate(float factor, float t) {
        if (t <= 0f) {
            return 0f;
        } else if (t >= 1f) {
            return 1f;
        } else {
            // Example for factor 1: t 0.5 gives 1 - 0.25 = 0.75.
            if (factor == 1f) {
                // quadratic
                return 1f - (1f - t) * (1f - t);
            } else {
                return 1f - (float) Math.pow(1f - t, factor * 2f);
            }
        }
    }

    public static float distance(float factor, float t, float distance) {
        return interpolate(factor, t) * distance;
    }

    /**
     * The slope relative to the average speed: for factor 1 it is 2(1 - t), so at t 0 motion
     * starts at twice the average speed.
     */
    public static float derive(float factor, float t) {
        if (factor == 0.5f) {
            // Linear algorithm: derivative is 1
            return 1f;
        } else {
            float kappa = 2f * factor;
            if (kappa > 1) {
                return kappa * (float) Math.pow(1 - t, kappa - 1.0);
            } else {
                if (t >= 1f) {
                    return -1f;
                } else {
                    // Algebraically this equals kappa·(1 - t)^(kappa - 1), the same slope as the
                    // branch above; at t ≥ 1 the method returns -1 instead.
                    float inverse = 1f / kappa;
                    return 1f / (inverse * (float) Math.pow(1 - t, (inverse - 1f) / inverse));
                }
            }
        }
    }

    public static float factor(float speed, float animTime, float totalDistance) {
        if (animTime > 0) {
            // With speed 200, time 1 s and distance 100, the factor is 200 / (100 · 2) = 1.
            return speed / ((totalDistance / animTime) * 2f);
        }
        return 0;
    }

    public static float time(float factor, float speed, float totalDistance) {
        // time = factor / speed * distance * 2
        if (totalDistance > 0) {
            // This inverts factor(): factor 1, speed 200 and distance 100 give 1 s.
            return (factor / (speed / totalDistance)) * 2f;
        }
        return 0;
    }
}
