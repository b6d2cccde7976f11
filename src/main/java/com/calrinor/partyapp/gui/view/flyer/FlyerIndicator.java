package com.calrinor.partyapp.gui.view.flyer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.partyapp.gui.layout.type.RectID;

/**
 * Row of dots, one per flyer. position is a fractional image index, and the dot nearest to it is
 * drawn largest.
 */
public class FlyerIndicator extends View {
    private final Paint paint;

    private int count;
    private float position;

    private FlyerIndicator(Context context) {
        super(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public static FlyerIndicator create(ActivityUtil util, RectID rectID) {
        return util.setup(new FlyerIndicator(util.getActivity()), rectID);
    }

    public void setup(int count, float position) {
        // Redraws only when count or position actually changes.
        if (this.count != count || this.position != position) {
            this.count = count;
            this.position = position;

            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (count > 0) {
            int width = getWidth();
            int height = getHeight();

            // Example, height 100: minRadius 10, maxRadius 16, diameter 32, space 27.
            int minRadius = scale(height, 0.10f);
            int maxRadius = scale(height, 0.16f);

            int diameter = scale(maxRadius, 2f);
            int space = scale(diameter, 0.85f);

            int left = width / 2;
            int centerY = height / 2;

            if (count > 1) {
                // Shifts left by half the distance between the first and last dot centres. Example:
                // count 3 with diameter 32 and space 27 gives 2 * 59 / 2 = 59.
                left -= (count - 1) * (diameter + space) / 2;
            }

            for (int i = 0; i < count; i++) {
                paint.setColor(Color.WHITE);

                int offset = (diameter + space) * i;
                // the dot closest to the current position is drawn largest
                float distance = Math.abs(i - position);
                // Shrinks linearly with distance, clamped at minRadius. Example: at position 0.5,
                // dots 0 and 1 both get 16 - 6 * 0.5 = 13.
                float radius = Math.max(maxRadius - (maxRadius - minRadius) * distance, minRadius);
                int x = left + offset;

                canvas.drawCircle(x, centerY, radius, paint);
            }
        }
    }

    private static int scale(int v, float f) {
        return (int) (v * f);
    }
}
