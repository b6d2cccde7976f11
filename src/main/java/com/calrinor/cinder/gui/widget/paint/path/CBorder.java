/*
 * Paints a rectangular border in a given colour, where each of the four corners can be square or
 * rounded, and offers static helpers that draw filled and outlined rectangles and rounded
 * rectangles on a CCanvas. On the first draw, setup renders two square bitmaps of side three times
 * the radius: one holds a square outline and the other a rounded outline. Each draw then copies
 * the matching radius-sized corner from one of them into each corner of the target box, and fills
 * the straight edges with stroke-thick rectangles. Every instance shares the same static canvas,
 * paint and rectangles.
 */
package com.calrinor.cinder.gui.widget.paint.path;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.calrinor.cinder.gui.layout.type.UIBox;
import com.calrinor.cinder.gui.layout.type.UIValueID;
import com.calrinor.cinder.gui.widget.paint.CCanvas;
import com.calrinor.cinder.gui.widget.paint.CColorFilter;
import com.calrinor.cinder.gui.widget.paint.type.Align;
import com.calrinor.cinder.gui.widget.paint.type.PaintConstants;
import com.calrinor.cinder.gui.widget.paint.type.UIDrawable;

public class CBorder implements UIDrawable, PaintConstants, Align {

    private static final CCanvas CANVAS = new CCanvas();
    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Rect SRC = new Rect();
    private static final Rect DST = new Rect();

    private final UIValueID stroke;
    private final UIValueID radius;

    /**
     * Both are built together by setup and then kept, so they reflect the radius and stroke read
     * on the first draw, while draw rereads those values for its geometry on every call.
     */
    private Bitmap sharp;
    private Bitmap round;

    public CBorder(UIValueID radius, UIValueID stroke) {
        this.stroke = stroke;
        this.radius = radius;
    }

    /**
     * Draws the border to the given canvas.
     * @param c canvas
     * @param colour border colour
     * @param corners bitmask of which corners are rounded
     */
    @Override
    public void draw(Canvas c, int colour, int corners) {
        draw(c, colour, corners, 0, 0, c.getWidth(), c.getHeight());
    }

    /**
     * Draws the border to the given canvas.
     * @param c canvas
     * @param colour border colour
     * @param corners bitmask of which corners are round
     * @param x1 border left
     * @param y1 border top
     * @param w border width
     * @param h border height
     */
    @Override
    public void draw(Canvas c, int colour, int corners, int x1, int y1, int w, int h) {

        setup();

        final Paint paint = PAINT;
        paint.setColorFilter(CColorFilter.get(colour));
        paint.setColor(colour);

        // Calculate size of each corner image
        final int r = radius.value();  // radius in pixels
        final int d = radius.value() * 2;
        // Each cached bitmap is size pixels square and each corner is one r by r quadrant, at
        // source offsets 0 and d = 2r; with r = 8 the top-right corner is copied from (16,0) to
        // (24,8).
        final int size = radius.value() * 3;
        final int border = stroke.value();
        final int zero = 0;

        // The border edges
        final int x2 = x1 + w;
        final int y2 = y1 + h;

        // The borders of each image
        final int x1a = x1 + r;
        final int y1a = y1 + r;
        final int x2a = x2 - r;
        final int y2a = y2 - r;

        // Reused Rects
        final Rect src = SRC;
        final Rect dst = DST;

        // top left (1)
        src.set(zero, zero, r, r);
        dst.set(x1, y1, x1a, y1a);
        c.drawBitmap(getBitmap(corners, 1), src, dst, paint);

        // top right (2)
        src.set(d, zero, size, r);
        dst.set(x2a, y1, x2, y1a);
        c.drawBitmap(getBitmap(corners, 2), src, dst, paint);

        // bottom right (8)
        src.set(d, d, size, size);
        dst.set(x2a, y2a, x2, y2);
        c.drawBitmap(getBitmap(corners, 8), src, dst, paint);

        // bottom left (4)
        src.set(zero, d, r, size);
        dst.set(x1, y2a, x1a, y2);
        c.drawBitmap(getBitmap(corners, 4), src, dst, paint);

        // Draw connecting lines
        paint.setColor(colour);
        // The filter is cleared so the solid edge rectangles are filled with the paint colour
        // alone.
        paint.setColorFilter(null);

        // The edges run between the corner squares, from x1 + r to x2 - r and from y1 + r to y2 -
        // r, each border pixels thick, so they meet the copied corners without overlapping them.
        c.drawRect(x1a, y1, x2a, y1 + border, paint);
        c.drawRect(x1a, y2 - border, x2a, y2, paint);

        c.drawRect(x1, y1a, x1 + border, y2a, paint);
        c.drawRect(x2 - border, y1a, x2, y2a, paint);
    }

    public static void rect(CCanvas c, UIBox box, int stroke) {
        c.rect(box.x, box.y, box.w, box.h, stroke);
    }

    public static void rect(CCanvas c, int x, int y, int w, int h, int stroke) {
        c.rect(x, y, w, h, stroke);
    }

    public static void round(CCanvas c, UIBox box, int radius, int stroke) {
        round(c, box.x, box.y, box.w, box.h, radius, stroke);
    }

    /**
     * Fills a rounded rectangle inset by stroke on every side, in whatever colour mode is current,
     * with radius unchanged.
     */
    public static void roundPadded(CCanvas c, UIBox box, int radius, int stroke) {
        round(c, box.x + stroke, box.y + stroke, box.w - stroke*2, box.h - stroke*2, radius);
    }

    /**
     * Draws an outline of width stroke by filling a rounded rectangle in foreground and then its
     * inside in background. The inner radius is radius - stroke so the curves stay concentric, and
     * a plain rectangle is used when that would be zero or less. The canvas is left in background
     * mode, so callers that paint afterwards must call foreground() again.
     */
    public static void round(CCanvas c, int x, int y, int w, int h, int radius, int stroke) {

        c.foreground();
        round(c, x, y, w, h, radius);
        c.background();

        if (radius > stroke) {
            round(c, x + stroke, y + stroke, w - (stroke * 2), h - (stroke * 2), radius - stroke);
        }
        else {
            c.rect(x + stroke, y + stroke, w - (stroke * 2), h - (stroke * 2));
        }
    }

    public static void round(CCanvas c, UIBox box, int radius) {
        round(c, box.x, box.y, box.w, box.h, radius);
    }

    /**
     * Builds the filled shape from three rectangles (top and bottom bands between the corners and
     * a full-width middle band) plus corner pieces in 2r boxes; for a 20 by 10 box with radius 3
     * the middle band is (0,3,20,4) and the corner boxes sit at x 0 or 14 and y 0 or 4.
     */
    public static void round(CCanvas c, int x, int y, int w, int h, int radius) {

        final int d = radius * 2;

        c.rect(x + radius, y, w - d, radius);
        c.rect(x + radius, y + h - radius, w - d, radius);
        c.rect(x, y + radius, w, h - d);

        final int x2 = x + w - d;
        final int y2 = y + h - d;

        // Angles 180, 270, 90 and 0 go with the top-left, top-right, bottom-left and bottom-right
        // boxes.
        c.corner(x, y, d, d, 180);
        c.corner(x2, y, d, d, 270);
        c.corner(x, y2, d, d, 90);
        c.corner(x2, y2, d, d, 0);
    }

    private void setup() {

        // The body runs only while sharp is null, so the two bitmaps are rendered once per
        // instance, each on the shared CANVAS reinitialised to 3r square.
        if (sharp == null) {

            int r = radius.value();
            int strk = stroke.value();

            CCanvas c = CANVAS.initialize(r * 3);

            CBorder.rect(c, 0, 0, c.w(), c.h(), strk);
            sharp = c.getBitmap();

            c = CANVAS.initialize(r * 3);
            CBorder.round(c, 0, 0, c.w(), c.h(), r, strk);
            round = c.getBitmap();
        }
    }

    private Bitmap getBitmap(int corners, int corner) {
        return ((corners & corner) == 0 ? sharp : round);
    }
}
