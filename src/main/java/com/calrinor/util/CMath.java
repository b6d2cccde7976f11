/*
 * Static float and int helpers for plane geometry, clamping, wrap-around, even rounding and linear
 * rescaling. Most methods are independent pure functions. The exceptions are rotate, which writes
 * its result into the passed point, and the three-argument round, which reuses max.
 */
package com.calrinor.util;

import android.graphics.PointF;

public class CMath {

    /**
     * Float value of 2π, used only by circumference; for example, r = 10 gives about 62.83.
     */
    private static final float F_TWO_PI = (float) (Math.PI * 2.0f);


    public static float floor(final float v) {
        return (float) Math.floor(v);
    }


    public static int round(final int v, final float r) {
        return Math.round(v * r);
    }


    /**
     * Rounds v * r, then raises the result to at least min; for example, v = 3, r = 0.1 rounds to
     * 0 and becomes min = 1.
     */
    public static int round(final int v, final float r, final int min) {
        return max(Math.round(v * r), min);
    }


    public static float distance(final PointF p1, final PointF p2) {
        final float xs = p2.x - p1.x;
        final float ys = p2.y - p1.y;
        return (float) Math.sqrt(xs * xs + ys * ys);
    }


    public static float distance(final float x1, final float y1, final float x2, final float y2) {
        final float xs = x2 - x1;
        final float ys = y2 - y1;
        return (float) Math.sqrt(xs * xs + ys * ys);
    }


    public static float length(final float sideX, final float sideY) {
        return (float) Math.sqrt(sideX * sideX + sideY * sideY);
    }


    /**
     * Result is in radians within (-π, π], measured from p1 toward p2; for example, (0,0) to (0,1)
     * gives π/2.
     */
    public static double angle(final PointF p1, final PointF p2) {
        final float xs = p2.x - p1.x;
        final float ys = p2.y - p1.y;
        return Math.atan2(ys, xs);
    }


    /**
     * Overwrites p with the point at radius from origin in the degrees direction; 0° gives
     * (origin.x + radius, origin.y).
     */
    public static void rotate(final PointF p, final PointF origin, final float degrees, final float radius) {
        final double radians = Math.toRadians(degrees);
        p.x = origin.x + (float) Math.cos(radians) * radius;
        p.y = origin.y + (float) Math.sin(radians) * radius;
    }


    /**
     * When the cosine of the angle is zero the slope falls back to 0 instead of an infinite
     * quotient.
     */
    public static double calculateSlopeOffset(double distance, double radius, double radians) {
        final double ans1a = -radius + Math.sin(radians) * radius;
        final double ans2a = Math.sin(Math.PI + radians) * radius + radius - distance;

        final double ansa = ans1a - ans2a;

        final double opposite = radius - Math.cos(radians) * radius;
        final double hypotenuse = Math.sin(radians);
        final double adjacent = -Math.cos(radians);

        // The division still runs when adjacent is zero, but yields infinity or NaN rather than
        // throwing, and the check below then discards it.
        final double ansc = hypotenuse / adjacent;
        final double slope = 0.0 != adjacent ? ansc * (-1.0) : 0.0;

        // For radians = 0, adjacent is -1 and hypotenuse is 0, so slope is 0 and opposite is 0,
        // and the result is 0 whatever distance is.
        return slope * ansa - opposite * 2.0;
    }


    public static float circumference(final float r) {
        return F_TWO_PI * r;
    }


    public static float clamp(final float v, final float min, final float max) {
        // min is tested first, so if min > max, a v below min still returns min.
        if (v < min)
            return min;
        else if (v > max)
            return max;
        return v;
    }


    public static int clamp(final int v, final int min, final int max) {
        if (v < min)
            return min;
        else if (v > max)
            return max;
        return v;
    }


    public static int equal(final int v) {
        // Odd values move up to the next even number: 5 gives 6, 4 stays 4, and -3 gives -2;
        // Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        return 1 == (v & 1) ? v + 1 : v;
    }


    public static int equal(final int v, final float r) {
        // The cast truncates before the even step, so v = 7, r = 0.5 gives 3 and then 4.
        int iv = (int) (v * r);
        return 1 == (iv & 1) ? iv + 1 : iv;
    }


    public static int max(final int v, final int w) {
        return v > w ? v : w;
    }


    public static int min(final int v, final int w) {
        return v < w ? v : w;
    }


    public static int overflow(final int v, final int min, final int max) {
        // Out-of-range values land on the opposite bound rather than wrapping by distance, so min
        // - 5 also gives max.
        if (v < min)
            return max;
        else if (v > max)
            return min;
        return v;
    }


    public static float scale(final float v, final float min, final float max) {
        // The result is not clamped, so v outside min..max gives a value below 0 or above 1; min
        // == max gives infinity or NaN.
        return (v - min) / (max - min);
    }


    public static float scale(final float v, final float oldMin, final float oldMax, final float min, final float max) {
        // Linear mapping; for example, v = 5 in 0..10 mapped to 100..200 gives 150.
        return min + ((v - oldMin) / (oldMax - oldMin)) * (max - min);
    }


    public static int scale(final float v, final float s) {
        // The cast truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
        return (int) (v * s);
    }


    public static int scale(final int v, final float s) {
        return (int) (v * s);
    }
}
