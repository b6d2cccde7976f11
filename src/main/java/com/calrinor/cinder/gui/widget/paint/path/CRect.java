/*
 * Fills a box in one color, rounding its corners to a radius read from a UIValueID on every draw.
 * A radius of zero or less draws a plain rectangle. When rounded, three rectangles form a cross
 * that leaves out the four corner squares, and four corner shapes of diameter 2 * rad fill those
 * squares.
 */
package com.calrinor.cinder.gui.widget.paint.path;

import android.graphics.Canvas;

import com.calrinor.cinder.gui.layout.type.UIValueID;
import com.calrinor.cinder.gui.widget.paint.CPaint;
import com.calrinor.cinder.gui.widget.paint.type.UIDrawable;

public class CRect implements UIDrawable {

    /**
     * A single paint is shared by all instances, so every draw sets its canvas and color first.
     */
    private static final CPaint PAINT = new CPaint();

    private final UIValueID radius;

    public CRect(UIValueID radius) {
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, int color, int corners) {
        draw(canvas, color, corners, 0, 0, canvas.getWidth(), canvas.getHeight());
    }

    @Override
    public void draw(Canvas canvas, int color, int corners, int left, int top, int width, int height) {
        PAINT.setCanvas(canvas);
        PAINT.setColor(color);

        int rad = radius.value();
        if (rad > 0) {
            int dia = rad * 2;
            int x2 = left + width - dia;
            int bottom = top + height;
            int y2 = bottom - dia;

            // For width 100 and rad 10, the top and bottom strips start at left + 10, are 80 wide
            // and 10 tall, and the middle band fills the full width between them.
            PAINT.rect(left + rad, top, width - dia, rad);
            PAINT.rect(left + rad, bottom - rad, width - dia, rad);
            PAINT.rect(left, top + rad, width, height - dia);

            // Each corner gets the dia-sized square at its corner of the box: x2 and y2 are the
            // right and bottom edges minus dia.
            PAINT.corner(left, top, dia, dia, 180);
            PAINT.corner(x2, top, dia, dia, 270);

            PAINT.corner(left, y2, dia, dia, 90);
            PAINT.corner(x2, y2, dia, dia, 0);
        } else {
            canvas.drawRect(left, top,left + width,top + height, PAINT);
        }
    }
}
