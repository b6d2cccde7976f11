package com.calrinor.cinder.gui.widget.paint.path;

import android.graphics.Path;
import android.graphics.PointF;

import com.calrinor.cinder.gui.widget.paint.CPaint;
import com.calrinor.cinder.gui.widget.paint.type.PaintConstants;
import com.calrinor.util.CMath;

/**
 * Wraps an Android Path. The first point added after begin() is a move, and every later one is a
 * line.
 */
public class CPath implements PaintConstants {

    protected static final float MIN_DETAIL = 1;
    protected static final float MAX_DETAIL = 2;

    private final Path path = new Path();
    private final CPaint paint;

    private float detail = MIN_DETAIL;
    private float scale;
    private boolean transform;

    public CPath(CPaint paint) {

        // If no paint object is provided, the path can still be used for calculation
        this.paint = paint;
    }

    /**
     * Starts a new path.
     */
    public void begin() {

        // A scale set with scale() lasts only until the next begin().
        transform = false;
        path.reset();
    }

    /**
     * Draws this path to the paint canvas.
     */
    public void draw() {

        if (paint != null) paint.getCanvas().drawPath(path, paint);
    }

    /**
     * Sets path detail.
     * @param v range [1,2]
     */
    public void detail(float v) {

        detail = CMath.clamp(v, MIN_DETAIL, MAX_DETAIL);
    }

    public void resetDetail() {

        detail = MIN_DETAIL;
    }

    /**
     * Applies scaling to arguments of {@link #to(float, float)}. Useful for adapting absolute-based
     * paths to the dimensions of a canvas or other space.
     * @param scale factor to scale path points by
     */
    public void scale(float scale) {

        transform = true;
        this.scale = scale;
    }

    /**
     * @see #to(float, float)
     */
    public void round(float x, float y) {

        // Coordinates are rounded before any scale is applied, so scaled points can still be
        // fractional.
        to(Math.round(x), Math.round(y));
    }

    /**
     * Adds or moves to a point.
     * @param x absolute or proportional x axis value {@link PaintConstants}
     * @param y absolute or proportional y axis value {@link PaintConstants}
     */
    public void to(float x, float y) {

        if (transform) {
            x *= scale;
            y *= scale;
        }

        // An empty path needs moveTo first; lineTo on an empty Path would start from the origin.
        if (path.isEmpty()) path.moveTo(x, y);
        else path.lineTo(x, y);
    }

    /**
     * @see #to(float, float)
     */
    public void to(float x, float y, float r, double angle) {

        // This angle is in radians, unlike arc and polygon, which take degrees.
        to(x + ((float) Math.cos(angle) * r), y + ((float) Math.sin(angle) * r));
    }

    public void insert(PointF[] points) {

        for (PointF pt : points) to(pt.x, pt.y);
    }

    /**
     * Draws a rectangular line.
     * @param x1 start x axis position
     * @param y1 start y axis position
     * @param x2 end x axis position
     * @param y2 end y axis position
     * @param size line thickness
     */
    public void line(float x1, float y1, float x2, float y2, float size) {

        begin();

        float dx = x2 - x1;
        float dy = y2 - y1;
        float length = (float) Math.sqrt((dx * dx) + (dy * dy));
        if (length != 0) {

            // This is the unit perpendicular times size, so the corners lie size away on each side
            // and the band is 2 × size wide. If the length is zero, an empty path is drawn.
            float dx2 = -(dy / length) * size;
            float dy2 = (dx / length) * size;

            to(x1 + dx2, y1 + dy2);
            to(x2 + dx2, y2 + dy2);
            to(x2 - dx2, y2 - dy2);
            to(x1 - dx2, y1 - dy2);
        }

        draw();
    }

    /**
     * Calculates the arc drawn between the given angles rotated about the given origin.
     * @param x x axis position
     * @param y y axis position
     * @param radius origin radius
     * @param angle start angle
     * @param angleTo arc angle
     */
    public void arc(float x, float y, float radius, double angle, double angleTo) {

        // Neither arc overload calls begin(), so the points append to the current path.
        arc(x, y, radius, angle, angleTo, arcControlPoints(radius, angleTo));
    }

    /**
     * Calculates the arc drawn between the given angles rotated about the given origin.
     * @param x x axis position
     * @param y y axis position
     * @param radius origin radius
     * @param angle start angle
     * @param sweep arc angle
     * @param pointNum number of points to draw
     */
    public void arc(float x, float y, float radius, double angle, double sweep, int pointNum) {

        // The sweep is split into pointNum - 1 steps, so both ends are included. For example, a
        // sweep of 90 with 4 points gives angles 0, 30, 60 and 90.
        if (pointNum < 3) pointNum = 3;

        double da = sweep / (pointNum - 1);

        for (int i = 0; i < pointNum; i++) {

            double a = Math.toRadians(angle + (da * i));
            float x2 = x + (float) Math.cos(a) * radius;
            float y2 = y + (float) Math.sin(a) * radius;
            to(x2, y2);
        }
    }

    /**
     * Calculates a pointer between two circles.
     * @param p1 first circle position
     * @param r1 first circle radius
     * @param p2 second circle position
     * @param r2 second circle radius
     */
    public void pointer(PointF p1, float r1, PointF p2, float r2) {

        begin();

        // a comes from the radius difference over the centre distance. The two arcs, joined by the
        // lines between their end points, form one outline around both circles.
        double a = Math.toDegrees(Math.atan2(r1 - r2, CMath.distance(p1, p2)));
        double a2 = a * 2;
        double a3 = 180 - a2;
        double angle = a + (Math.toDegrees(CMath.angle(p1, p2)) - 90);

        arc(p1.x, p1.y, r1, angle, -(a2 + 180));
        arc(p2.x, p2.y, r2, angle + a3, -a3);

        draw();
    }

    /**
     * Draws a regular polygon to the given path.
     * @param config the polygon configuration
     * @param cx x axis position
     * @param cy y axis position
     * @param radius origin radius
     */
    public void polygon(CPolygon.Config config, int cx, int cy, int radius) {

        begin();
        CPolygon.draw(this, config, cx, cy, radius);
        draw();
    }

    /**
     * The points are not closed explicitly; a filling paint closes the shape.
     */
    public void polygon(float cx, float cy, float radius, double start, double angleBetween, int points) {

        begin();

        for (int i = 0; i < points; i++) {

            double angle = Math.toRadians(start + (i * angleBetween));
            float x = cx + (float) Math.cos(angle) * radius;
            float y = cy + (float) Math.sin(angle) * radius;
            to(x, y);
        }

        draw();
    }

    public int arcControlPoints(double radius, double angle) {

        // This allows roughly one point per 3 pixels of arc length, with a minimum of 5. Detail
        // can scale that by up to 2. For example, radius 30 and angle 90 give an arc length of
        // about 47.1, so 15 points, or 30 at detail 2, then 31.
        double arcLength = (Math.abs(radius) * Math.PI * 2) * (Math.abs(angle) / 360);
        int numPoints = Math.max((int) (arcLength / 3), 5);

        if (detail != MIN_DETAIL) numPoints = CMath.scale(numPoints, detail);

        // Force an odd number of points
        return ((numPoints & 1) == 0 ? numPoints + 1 : numPoints);
    }
}
