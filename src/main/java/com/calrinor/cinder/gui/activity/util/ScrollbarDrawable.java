/*
 * Draws a flat scrollbar thumb as a rectangle along the right edge of its bounds, in a gray picked
 * from the current theme on each draw. One shared instance and one static Paint serve all users,
 * so an alpha set through setAlpha applies to every view that uses INSTANCE.
 */
package com.calrinor.cinder.gui.activity.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.cinder.gui.layout.LayoutMath;
import com.calrinor.cinder.gui.widget.view.ThemeUtil;
import com.calrinor.cinder.sys.util.ColorUtil;

public class ScrollbarDrawable extends Drawable {
    private static final float WIDTH_SCALE = 0.011_111_111f;
    public static final ScrollbarDrawable INSTANCE = new ScrollbarDrawable();

    private static final int COLOR_LIGHT = Color.rgb(180, 180, 185);
    private static final int COLOR_DARK = Color.rgb(120, 120, 125);

    private static final Paint PAINT = new Paint();

    private int width;
    private int alpha = 255;

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The width is computed on the first draw and cached; 0 means it has not been computed
        // yet.
        if (width == 0) {
            width = LayoutMath.densityRound(WIDTH_SCALE);
        }
        PAINT.setColor(ColorUtil.applyAlpha(
            ThemeUtil.isDark() ? COLOR_DARK : COLOR_LIGHT,
            alpha
        ));
        Rect bounds = getBounds();
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        // Draws a strip width pixels wide at the right edge, or fills the whole bounds when they
        // are no wider than that. With bounds 0 to 40 and width 12, the strip spans 28 to 40.
        canvas.drawRect(right - left > width
                ? right - width
                : left, top, right, bottom, PAINT);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
