/*
 * Draws single-line text onto the canvas held by a CPaint, placing it inside a box by Android
 * gravity flags. Each public draw overload passes its text to the five-argument draw, which moves
 * the baseline for vertical gravity and the start x for horizontal gravity before drawing.
 * SpannableString text is measured and drawn run by run, so a metric-affecting span changes the
 * shared paint only for its own run, and text size and baseline shift are restored after each run.
 * The paint, its canvas and the bounds rectangle are shared state, and centered leaves the paint
 * left-aligned.
 */
package com.calrinor.cinder.gui.widget.paint;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.view.Gravity;

import com.calrinor.cinder.gui.layout.type.UIBox;
import com.calrinor.cinder.gui.widget.paint.type.PaintConstants;

public class CTextPaint implements PaintConstants {

	private final CPaint paint;

	/**
	 * Shared bounds buffer: centered overwrites it on each call, and getRect hands out this same
	 * instance.
	 */
	private final Rect rect = new Rect();

	/**
	 * Cached result of getVerticalCenter and the text size it was computed for.
	 */
	private int verticalCenterTextSize, verticalCenter;

	private int gravity;

	protected CTextPaint(final CPaint paint) {
		this.paint = paint;
	}

	public Rect getRect() {
		return rect;
	}

	/**
	 * Returns the offset from the baseline to the midpoint of ascent and descent, recomputed only
	 * when the text size changes. Ascent is negative, so ascent -20 and descent 5 give (5 - 20) /
	 * 2 = -7.5, truncated to -7: the visual middle sits 7 pixels above the baseline.
	 */
	public int getVerticalCenter() {
		if (verticalCenterTextSize != paint.textSize) {
			verticalCenterTextSize = paint.textSize;
			verticalCenter = (int) ((paint.descent() + paint.ascent()) / 2.0F);
		}

		return verticalCenter;
	}

	public void setGravity(final int gravity) {
		this.gravity = gravity;
	}

	/**
	 * Centers the glyph bounds, not the advance width, on (x, y). The bounds are relative to an
	 * origin on the baseline, so subtracting their exact center moves the middle of the inked box
	 * onto the point.
	 */
	public void centered(final String text, final int x, final int y) {
		paint.setTextAlign(Paint.Align.LEFT);
		paint.getTextBounds(text, 0, text.length(), rect);

		final int xx = (int) (x - rect.exactCenterX()), yy = (int) (y - rect.exactCenterY());
		paint.canvas.drawText(text, xx, yy, paint);
	}

	public void draw(final CharSequence text) {
		draw(text, 0, 0, paint.canvas.getWidth(), paint.canvas.getHeight());
	}

	public void draw(final CharSequence text, final float x, final float y) {
		draw(text, (int) x, (int) y);
	}

	/**
	 * With zero width and height, gravity anchors to the point: CENTER_HORIZONTAL centers the text
	 * on x, RIGHT ends it at x, CENTER_VERTICAL puts its middle on y and BOTTOM lifts the baseline
	 * one font spacing above y.
	 */
	public void draw(final CharSequence text, final int x, final int y) {
		draw(text, x, y, 0, 0);
	}

	public void draw(final CharSequence text, final Canvas canvas) {
		draw(text, 0, 0, canvas.getWidth(), canvas.getHeight());

	}

	public void draw(final CharSequence text, final UIBox box) {
		draw(text, box.x, box.y, box.w, box.h);
	}

	@SuppressLint("RtlHardcoded")
	public void draw(final CharSequence text, int x, int y, final int w, final int h) {
		if (paint.canvas == null || text == null) {
			return;
		}

		final int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK, verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

		// Center: the box middle minus the negative vertical center, e.g. y 0, h 40 and center -7
		// give baseline 27. Any other vertical gravity uses y as the baseline unchanged.
		if (verticalGravity == Gravity.CENTER_VERTICAL) {
			y += h / 2 - getVerticalCenter();
		}
		else if (verticalGravity == Gravity.BOTTOM) {
			// Bottom: the baseline sits one line spacing above the box's bottom edge, e.g. h 100
			// and spacing 24 give y + 76.
			y = (int) (y + (h - paint.getFontSpacing()));
		}

		if (text instanceof SpannableString) {
			final SpannableString spannable = (SpannableString) text;

			if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {
				x += w / 2 - measure(spannable) / 2;
			}
			else if (horizontalGravity == Gravity.RIGHT) {
				x += w - measure(spannable);
			}

			// The static type is SpannableString, so overload resolution picks the private
			// run-by-run draw here, not this method.
			draw(spannable, x, y);
		}
		else {
			final int length = text.length();

			if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {
				x = (int) (x + (w / 2 - paint.measureText(text, 0, length) / 2.0F));
			}
			else if (horizontalGravity == Gravity.RIGHT) {
				x = (int) (x + (w - paint.measureText(text, 0, length)));
			}

			paint.canvas.drawText(text, 0, length, x, y, paint);
		}
	}

	public void bounds(final String text, final Rect rect) {
		paint.getTextBounds(text, 0, text.length(), rect);
	}

	/**
	 * Sums the widths of the runs between CharacterStyle span transitions, letting the first
	 * MetricAffectingSpan of each run adjust the shared paint while that run is measured. The
	 * compound assignment truncates the running total to an int after every run. Returns 0 for
	 * null.
	 */
	public int measure(final SpannableString text) {
		if (text == null) {
			return 0;
		}

		final float size = paint.textSize;
		int i = 0, w = 0;

		while (i < text.length()) {
			final int j = text.nextSpanTransition(i, text.length(), CharacterStyle.class);
			final MetricAffectingSpan[] spans = text.getSpans(i, j, MetricAffectingSpan.class);

			if (spans != null && spans.length > 0) {
				spans[0].updateMeasureState(paint);
			}

			w += paint.measureText(text, i, j);

			i = j;
			// Undo the span's baseline shift and size change before the next run, so one run's
			// span does not carry into the next run or into later drawing.
			paint.baselineShift = 0;
			paint.setTextSize(size);
		}

		return w;
	}

	/**
	 * Mirrors measure, but applies each run's draw state, offsets the run by the span's baseline
	 * shift and advances x by the run's truncated width, so the drawn width matches what measure
	 * returned.
	 */
	private void draw(final SpannableString text, int x, final int y) {
		final float size = paint.textSize;
		int i = 0;

		while (i < text.length()) {
			final int j = text.nextSpanTransition(i, text.length(), CharacterStyle.class);
			final MetricAffectingSpan[] spans = text.getSpans(i, j, MetricAffectingSpan.class);

			if (spans != null && spans.length > 0) {
				spans[0].updateDrawState(paint);
			}

			paint.canvas.drawText(text, i, j, x, y + paint.baselineShift, paint);

			x += paint.measureText(text, i, j);

			i = j;
			paint.baselineShift = 0;
			paint.setTextSize(size);
		}
	}
}
