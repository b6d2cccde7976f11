package com.calrinor.cinder.gui.widget.paint.type;

import android.graphics.Canvas;

/**
 * Draws in a color with the given Align corner flags, either over the whole canvas or inside a
 * given box.
 */
public interface UIDrawable {

    void draw(Canvas canvas, int color, int corners);

    void draw(Canvas canvas, int color, int corners, int left, int top, int width, int height);
}
