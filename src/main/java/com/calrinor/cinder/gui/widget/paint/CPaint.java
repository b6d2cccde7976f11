/*
 * Extends TextPaint with a target canvas and drawing helpers that issue Canvas calls using this
 * paint's current color, style and stroke. It holds an optional color state list, from which the
 * state setters pick the current color. It lazily creates one mono, text and path helper each, all
 * sharing this paint. The text size is also kept as an integer, which CMonoPaint uses to detect
 * that its cached cells are stale.
 */
package com.calrinor.cinder.gui.widget.paint;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.calrinor.cinder.gui.layout.type.UIBox;
import com.calrinor.cinder.gui.layout.type.UICircle;
import com.calrinor.cinder.gui.layout.type.UIFontID;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.layout.type.UIResType;
import com.calrinor.cinder.gui.layout.type.UIValueID;
import com.calrinor.cinder.gui.widget.paint.type.PaintConstants;

public class CPaint extends TextPaint implements PaintConstants {
		
		protected       Canvas canvas;
		
		protected       int textSize;
		
		private CColorStateList colors;
		
		private         CMonoPaint monoPaint;
		private         CTextPaint textPaint;
		private         CPathPaint pathPaint;
		
		private final   RectF rectf = new RectF();
		
		@SuppressLint("WrongConstant")
		public CPaint() {
				super(ANTI_ALIAS_FLAG);
		}
		
		public CMonoPaint mono() {
				if (this.monoPaint == null)
						this.monoPaint = new CMonoPaint(this);
				return this.monoPaint;
		}
		
		public CTextPaint text() {
				if (this.textPaint == null)
						this.textPaint = new CTextPaint(this);
				return this.textPaint;
		}
		
		public CPathPaint path() {
				if (this.pathPaint == null)
						this.pathPaint = new CPathPaint(this);
				return this.pathPaint;
		}
		
		public Canvas getCanvas() {
				return this.canvas;
		}
		
		public void setCanvas(Canvas canvas) {
				this.canvas = canvas;
		}
		
		@Override
		public void setTextSize(float textSize) {
				// The fraction is dropped for the paint too: 14.7 becomes 14 both here and as the
				// real text size.
				this.textSize = (int) textSize;
				super.setTextSize(this.textSize);
		}
		
		public void setTextSize(UIValueID fontSize) {
				setTextSize(fontSize.value());
		}
		
		public void setFont(UIFontID font) {
				setTypeface(font.typeface());
		}
		
		public CColorStateList getColors() {
				return this.colors;
		}
		
		public void setColor(UIResID color) {
				if (color != null) {
						// A state list is stored without changing the current color until a state
						// setter picks from it; a plain color replaces the list, and null or other
						// types change nothing.
						if (color.type() == UIResType.COLOR_STATE_LIST) {
								this.colors = color.colors();
						} else if (color.type() == UIResType.COLOR) {
								setColor(color.color());
								this.colors = null;
						}
				}
		}
		
		/**
		 * With no state list the state setters leave the current color unchanged.
		 */
		public void setColor(boolean pressed) {
				if (this.colors != null)
						setColor(this.colors.getColor(pressed));
		}
		
		public void setColor(boolean selected, boolean pressed, boolean enabled) {
				if (this.colors != null)
						setColor(this.colors.getColor(selected, pressed, enabled));
		}
		
		public void setColor(int[] state) {
				if (this.colors != null)
						setColor(this.colors.getColor(state));
		}
		
		public void rect(UIBox e) {
				rect(e.x, e.y, e.w, e.h);
		}
		
		/**
		 * Takes a width and height, not a second corner, so the right edge is x + w.
		 */
		public void rect(int x, int y, int w, int h) {
				this.canvas.drawRect(x, y, x + w, y + h, this);
		}
		
		public void rect(float x, float y, float w, float h) {
				this.canvas.drawRect(x, y, x + w, y + h, this);
		}
		
		/**
		 * Draws the frame as four bands inside the box so no pixel is painted twice, which matters
		 * with translucent colors. Top and bottom span the full width and the sides only the rows
		 * between them. Example: with x=0, y=0, w=10, h=6 and stroke 2, the bands cover top y
		 * 0..2, bottom y 4..6, left x 0..2 and right x 8..10 over y 2..4.
		 */
		public void rect(int x, int y, int w, int h, int strokeWidth) {
				int x1 = x + w,
					y1 = y + h;
				this.canvas.drawRect(x, y, x1, y + strokeWidth, this);
				this.canvas.drawRect(x, y1 - strokeWidth, x1, y1, this);
				this.canvas.drawRect(x, y + strokeWidth, x + strokeWidth, y1 - strokeWidth, this);
				this.canvas.drawRect(x1 - strokeWidth, y + strokeWidth, x1, y1 - strokeWidth, this);
		}
		
		public void circle(UICircle e) {
				this.canvas.drawCircle(e.x, e.y, e.r, this);
		}
		
		public void circle(float cx, float cy, float radius) {
				this.canvas.drawCircle(cx, cy, radius, this);
		}
		
		/**
		 * x and y are the center and rx, ry the radii.
		 */
		public void oval(float x, float y, float rx, float ry) {
				this.rectf.set(x - rx, y - ry, x + rx, y + ry);
				this.canvas.drawOval(this.rectf, this);
		}
		
		public void path(Path path) {
				this.canvas.drawPath(path, this);
		}
		
		public void bitmap(Bitmap bitmap, int x, int y) {
				this.canvas.drawBitmap(bitmap, x, y, this);
		}
		
		public void bitmap(Bitmap bitmap, Rect src, Rect dst) {
				this.canvas.drawBitmap(bitmap, src, dst, this);
		}
		
		public void line(float x1, float y1, float x2, float y2) {
				this.canvas.drawLine(x1, y1, x2, y2, this);
		}
		
		/**
		 * Draws a 90-degree wedge, including the center, from the oval that fills the w by h box;
		 * angles are degrees from the positive x axis, turning clockwise on screen.
		 */
		public void corner(int x, int y, int w, int h, float startAngle) {
				this.rectf.set(x, y, x + w, y + h);
				this.canvas.drawArc(this.rectf, startAngle, 90, true, this);
		}
		
		public void arc(float cx, float cy, float radius, float startAngle, float sweepAngle) {
				this.rectf.set(cx - radius, cy - radius, cx + radius, cy + radius);
				// The arc is drawn without the center, so stroke style gives an open curve and
				// fill style fills between the arc and its chord.
				this.canvas.drawArc(this.rectf, startAngle, sweepAngle, false, this);
		}
		
		public void rays(
			float cx, float cy,
			float inRadius, float outRadius,
			double startAngle, double sweepAngle,
			int segments) {
				// The spacing puts the first ray at startAngle and the last at startAngle +
				// sweepAngle: start 0, sweep 90 and 4 segments give rays 30 degrees apart at 0,
				// 30, 60 and 90.
				double segSize = sweepAngle / (segments - 1.0);
				for (int i = 0; i < segments; i++)
						ray(cx, cy, inRadius, outRadius, startAngle + i * segSize);
		}
		
		public void ray(float cx, float cy, float inRadius, float outRadius, double a) {
				// Because screen y grows downward, growing angles turn clockwise.
				a = Math.toRadians(a);
				float angleCos = (float) Math.cos(a),
					angleSin = (float) Math.sin(a);
				line(cx + angleCos * inRadius, cy + angleSin * inRadius,
					cx + angleCos * outRadius, cy + angleSin * outRadius);
		}
}
