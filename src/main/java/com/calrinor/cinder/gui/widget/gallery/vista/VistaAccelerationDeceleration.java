package com.calrinor.cinder.gui.widget.gallery.vista;

/**
 * Acceleration-deceleration curve f(t) = (cos(pi * t + pi) + 1) / 2, t: [0...1].
 */
public abstract class VistaAccelerationDeceleration {

    private static final float PI = (float) Math.PI;
    private static final float PI_HALF = PI / 2f;

    private static final float MAXIMUM_TIME_SCALE = 0.70483273f;

    /**
     * Input outside [0, 1] is clamped. For example, 0.5 gives 0.5 and 0.25 gives about 0.146.
     */
    public static float interpolate(float factor) {
        if (factor < 0f) {
            return 0f;
        }
        if (factor > 1f) {
            return 1f;
        }
        return (float) (Math.cos(factor * PI + PI) + 1.0) / 2f;
    }

    public static float distance(float scale, float totalDistance) {
        return interpolate(scale) * totalDistance;
    }

    /**
     * @param scale The scale factor of the traveled distance
     * @param averageSpeed The average speed of an acceleration-deceleration trajectory
     * @return The instantaneous speed
     */
    public static float speed(float scale, float averageSpeed) {
        // The speed profile is sin(pi * t) times the peak speed; at t = 0.5 it equals averageSpeed
        // * pi / 2.
        return derive(scale) * maximumSpeed(averageSpeed);
    }

    /**
     * @param speed The instantaneous speed
     * @param averageSpeed The average speed of the acceleration-deceleration trajectory
     * @return The scale of the traveled distance, or -1 if the speed exceeds the maximum speed
     */
    public static float scale(float speed, float averageSpeed) {
        if (speed <= 0 || averageSpeed <= 0) {
            return 0;
        }
        // The peak speed is pi/2 times the average speed, so no point on the curve is faster than
        // this.
        if (speed > averageSpeed * PI_HALF) {
            return -1f;
        }
        // Inverts speed() on the rising half and returns progress in [0, 0.5]. For example, a
        // speed equal to the average gives asin(2/pi)/pi, about 0.22.
        return (float) Math.asin(speed / averageSpeed / PI_HALF) / PI;
    }

    /**
     * Searches the extended distance whose curve, started at the initial speed,
     * covers the total distance. Returns 0 if no match is found within 20 steps.
     */
    public static float findDistance(float initialSpeed, float totalDistance, float totalTime) {
        // Lead-in distance the curve covers before reaching the initial speed; it serves as the
        // search step.
        float leadIn = distance(scale(initialSpeed, totalDistance / totalTime), totalDistance);
        float multiplier = 0.5f;
        float offset = 0.25f;
        for (int n = 0; n < 20; n++) {
            // Bisects a multiplier of that lead-in within (0, 1), with a tolerance of 0.5 distance
            // units.
            float distance = totalDistance + leadIn * multiplier;
            // Distance left after skipping the part of the extended curve below the initial speed;
            // it must match totalDistance.
            float remaining = distance - distance(scale(initialSpeed, distance / totalTime), distance);
            if (Math.abs(remaining - totalDistance) <= 0.5f) {
                return distance;
            }
            if (remaining < totalDistance) {
                multiplier += offset;
            } else {
                multiplier -= offset;
            }
            offset *= 0.5f;
        }
        return 0;
    }

    /**
     * @param scale A value from [0...1] representing the progress of the trajectory
     * @return The speed multiplier
     */
    public static float derive(float scale) {
        // Zero outside the open interval, so the curve starts and ends at rest.
        if (scale <= 0 || scale >= 1) {
            return 0;
        }
        return -(float) Math.sin(scale * PI + PI);
    }

    public static float maximumSpeed(float averageSpeed) {
        return averageSpeed * PI_HALF;
    }

    public static float maximumTime(float totalTime) {
        return totalTime * MAXIMUM_TIME_SCALE;
    }
}
