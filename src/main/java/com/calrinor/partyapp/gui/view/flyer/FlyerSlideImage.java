/*
 * Draws one flyer's bitmap at its slot in a sideways slideshow. loadBitmap fetches the bitmap from
 * the flyer once and marks it for layout. The next onDraw fits it inside the canvas, keeping its
 * aspect ratio and centring it. Each draw then moves that rectangle by the slot index times the
 * canvas width plus the shared scroll offset.
 */
package com.calrinor.partyapp.gui.view.flyer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.calrinor.partyapp.sys.data.json.JSONFlyer;

public class FlyerSlideImage   {
    private final Rect src = new Rect();
    private final Rect img = new Rect();
    private final Rect dst = new Rect();

    private final Paint paint;
    private final JSONFlyer flyer;
    private final int index;

    private boolean setup;

    private Bitmap bitmap;

    protected FlyerSlideImage(Paint paint, JSONFlyer flyer, int index) {
        this.paint = paint;
        this.flyer = flyer;
        this.index = index;
    }

    public boolean hasBitmap() {
        return bitmap != null;
    }

    /**
     * Returns true only when a bitmap was newly obtained, which the slide view uses to request a
     * redraw. An already loaded bitmap, a null flyer or a null result all give false.
     */
    public boolean loadBitmap() {
        if (this.flyer != null && bitmap == null) {
            this.bitmap = flyer.getBitmap();

            if (bitmap != null) {
                setup = true;
                return true;
            }
        }

        return false;
    }

    protected void onDraw(Canvas canvas, float offset) {
        if (bitmap != null && !bitmap.isRecycled()) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();

            if (setup) {
                setup = false;

                int w0 = bitmap.getWidth();
                int h0 = bitmap.getHeight();

                src.set(0, 0, w0, h0);

                float hf = h0 / (float) w0;

                // fit the bitmap into the canvas and center it
                int w = width;
                int h = scale(w, hf);

                // Example with canvas 1000x500 and bitmap 400x300: fitting by width gives height
                // 750, which is too tall, so height becomes 500 and width 666, with dw 167 and dh
                // 0.
                if (h > height) {
                    h = height;
                    w = scale(height, 1f / hf);
                }

                int dw = (width - w) / 2;
                int dh = (height - h) / 2;

                img.set(dw, dh, dw + w, dh + h);
            }

            // Example with index 2, width 1000 and offset -1500: the left edge lands at 167 + 2000
            // - 1500 = 667.
            int x = img.left + index * width + (int) offset;
            int y = img.top;

            int w = img.width();
            int h = img.height();

            dst.set(x, y, x + w, y + h);

            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }

    private int scale(int v, float f) {
        return (int) (v * f);
    }
}
