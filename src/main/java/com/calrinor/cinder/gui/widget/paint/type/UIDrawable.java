package com.calrinor.cinder.gui.widget.paint.type;

import android.graphics.Canvas;

/**
 * Draws in a color and stroke, either over the whole canvas or inside a given box.
 */
public interface UIDrawable {

    void draw(Canvas canvas, int color, int stroke);

    void draw(Canvas canvas, int color, int stroke, int left, int top, int width, int height);
}
