/*
 * Shared singleton that renders icons to bitmaps and draws them, reusing one Paint, one CCanvas
 * and one IconParams for every call. getBitmap returns the bitmap IconCache holds for the id and
 * size; otherwise it lets the IconID size the params and draw onto the canvas, then caches the
 * result. The debug rectangle methods and drawBitmap share the paint, so each sets the style,
 * color or filter it relies on.
 */
package com.calrinor.cinder.gui.widget.paint.icon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.calrinor.cinder.gui.widget.paint.CCanvas;
import com.calrinor.cinder.gui.widget.paint.CColorFilter;

public class IconUtil {

	private static final IconUtil INSTANCE = new IconUtil();

	private final CCanvas canvas = new CCanvas();

	private final Paint paint = new Paint();

	private final IconParams params = new IconParams();

	private IconUtil() {
	}

	public static IconUtil getInstance() {
		return INSTANCE;
	}

	public void setAlpha(final int alpha) {
		paint.setAlpha(alpha);
	}

	public void drawViewBoundaries(final Canvas canvas, final int x, final int y, final int w, final int h) {
		paint.setStyle(Paint.Style.FILL);
		// The color filter left by drawBitmap is cleared so the debug color shows as given.
		paint.setColorFilter(null);
		paint.setColor(0xFFFF0000);// red
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawPaddedViewBoundaries(final Canvas canvas, final int x, final int y, final int w, final int h) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0XFF00FF00);// green
		paint.setColorFilter(null);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawShapeBoundaries(final Canvas canvas, final int x, final int y, final int w, final int h) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0XFFCCCCCC);// gray
		paint.setColorFilter(null);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawBitmap(final Canvas canvas, final Bitmap bitmap, final int x, final int y, final int color) {
		paint.setColorFilter(CColorFilter.get(color));
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	/**
	 * Leaves the typeface and size on the shared paint after measuring.
	 */
	public void textBounds(final String text, final Typeface typeface, final int size, final Rect bounds) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.getTextBounds(text, 0, text.length(), bounds);
	}

	public Bitmap getBitmap(final IconID id, final int size) {
		if (id == null || size <= 0) {
			return null;
		}

		Bitmap bitmap = IconCache.getInstance().get(id, size);

		if (bitmap == null) {
			// w and h are reset so values left by the previous icon cannot count; setup must set
			// both positive for anything to be rendered.
			params.size = size;
			params.w = 0;
			params.h = 0;

			id.setup(params);

			// When setup leaves a side at zero, null is returned and nothing is cached, so setup
			// runs again on the next request.
			if (params.w > 0 && params.h > 0) {
				canvas.initialize(params.w, params.h);

				id.draw(canvas, params);

				bitmap = canvas.getBitmap();

				IconCache.getInstance().put(id, size, bitmap);
			}
		}

		return bitmap;
	}
}
