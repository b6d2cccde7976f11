/*
 * Wraps one shared drawing surface, either a caller's Canvas or a Canvas over a newly created
 * bitmap, and forwards shape, text and bitmap drawing to a single CPaint bound to it. Every static
 * getInstance overload reinitializes the same static instance. All callers therefore share one
 * object, and a new getInstance call retargets and resets it for anyone still holding the earlier
 * reference. Foreground and background colors are stored values that foreground() and background()
 * copy into the paint. mono(), text() and path() hand out helpers that draw with that same paint
 * and canvas.
 */
package com.calrinor.cinder.gui.widget.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.Xfermode;

import com.calrinor.cinder.gui.layout.type.UIBox;
import com.calrinor.cinder.gui.layout.type.UIFontID;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.layout.type.UIValueID;

public class CCanvas {
		
		private static final 	int BACKGROUND_COLOR = Color.TRANSPARENT;
		private static final 	int FOREGROUND_COLOR = Color.WHITE;
		
		/**
		 * The single instance returned by every getInstance call, not a per-caller object.
		 */
		private static final    CCanvas PAINT_CANVAS = new CCanvas();
		/**
		 * CLEAR makes drawing erase pixels to transparent instead of painting a color.
		 */
		private static final    Xfermode BACKGROUND_MODE  = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		
		private final           CPaint paint = new CPaint();
		private                 Canvas canvas;
		private                 Bitmap bitmap;
		
		private                 int backgroundColor = BACKGROUND_COLOR;
		private                 int foregroundColor = FOREGROUND_COLOR;
		
		private                 boolean isInternalCanvas;
		
		public static CCanvas getInstance(Canvas canvas) {
				return PAINT_CANVAS.initialize(canvas);
		}
		
		public static CCanvas getInstance(int size) {
				return PAINT_CANVAS.initialize(size);
		}
		
		public static CCanvas getInstance(int w, int h) {
				return PAINT_CANVAS.initialize(w, h);
		}
		
		/**
		 * Wrapping an outside canvas drops the bitmap reference, so getBitmap() then returns null
		 * and recycle() leaves the caller's surface alone.
		 */
		public CCanvas initialize(Canvas c) {
				isInternalCanvas = false;
				canvas = c;
				// The paint keeps its own canvas reference and every draw goes through it, so it
				// must follow each change of canvas.
				paint.setCanvas(canvas);
				bitmap = null;
				reset();
				return this;
		}
		
		public CCanvas initialize(int size) {
				return initialize(size, size);
		}
		
		public CCanvas initialize(int w, int h) {
				return initialize(w, h, Bitmap.Config.ARGB_8888);
		}
		
		/**
		 * Allocates a new bitmap on every call; the previous one is released only through
		 * recycle(), which has to run before this replaces the field.
		 */
		public CCanvas initialize(int w, int h, Bitmap.Config config) {
				// Bitmap.createBitmap throws for a width or height of zero or less.
				bitmap = Bitmap.createBitmap(w, h, config);
				if (canvas != null && isInternalCanvas)
						canvas.setBitmap(bitmap);
				else
						canvas = new Canvas(bitmap);
				paint.setCanvas(canvas);
				reset();
				return this;
		}
		
		public Canvas getCanvas() {
				return canvas;
		}
		
		public Bitmap getBitmap() {
				return bitmap;
		}
		
		public void recycle() {
				if (bitmap != null) {
						bitmap.recycle();
						bitmap = null;
				}
		}
		
		/**
		 * Size comes from the current canvas, so calling this before any initialize throws because
		 * canvas is still null.
		 */
		public int w() {
				return canvas.getWidth();
		}
		
		public int h() {
				return canvas.getHeight();
		}
		
		/**
		 * Restores colors, color filter, anti-aliasing, shader, paint color and fill style; stroke
		 * width, cap, font, text size and alignment are not touched, so they carry over between
		 * getInstance calls.
		 */
		public void reset() {
				backgroundColor = BACKGROUND_COLOR;
				foregroundColor = FOREGROUND_COLOR;
				clearColorFilter();
				restoreAntiAlias();
				clearShader();
				foreground();
				fill();
		}
		
		public void color(UIResID e) {
				color(e.color());
		}
		
		/**
		 * Clears any transfer mode left by background(), so a color drawn after a transparent
		 * background paints instead of erasing.
		 */
		public void color(int c) {
				paint.setXfermode(null);
				paint.setColor(c);
		}
		
		public void foreground() {
				paint.setXfermode(null);
				paint.setColor(foregroundColor);
		}
		
		public void background() {
				// Only a transparent background switches to CLEAR, any other paints normally. The
				// mode stays set until color() or foreground() runs.
				paint.setXfermode(backgroundColor == Color.TRANSPARENT ? BACKGROUND_MODE : null);
				paint.setColor(backgroundColor);
		}
		
		/**
		 * The stroke style stays until fill() or reset(), and reset() does not restore the width
		 * or cap.
		 */
		public void stroke(float strokeWidth, Paint.Cap paintCap) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(strokeWidth);
				paint.setStrokeCap(paintCap);
		}
		
		public void stroke(float strokeWidth) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(strokeWidth);
		}
		
		public void fill() {
				paint.setStyle(Paint.Style.FILL);
		}
		
		public void font(UIFontID e) {
				paint.setFont(e);
		}
		
		public void font(Typeface typeface) {
				paint.setTypeface(typeface);
		}
		
		public void textAlign(Paint.Align align) {
				paint.setTextAlign(align);
		}
		
		public void textSize(UIValueID e) {
				paint.setTextSize(e);
		}
		
		public void textSize(float size) {
				paint.setTextSize(size);
		}
		
		public void colorFilter(int color) {
				paint.setColorFilter(CColorFilter.get(color));
		}
		
		public void clearColorFilter() {
				paint.setColorFilter(null);
		}
		
		/**
		 * Only stored; it reaches the paint on the next background() call, and reset() sets it
		 * back to transparent.
		 */
		public void backgroundColor(int color) {
				backgroundColor = color;
		}
		
		public void backgroundColor(UIResID e) {
				backgroundColor = e.color();
		}
		
		/**
		 * Only stored until the next foreground() call; reset() sets it back to white.
		 */
		public void foregroundColor(int color) {
				foregroundColor = color;
		}
		
		public void foregroundColor(UIResID e) {
				foregroundColor = e.color();
		}
		
		/**
		 * Stays off until restoreAntiAlias() or reset() runs.
		 */
		public void disableAntiAlias() {
				paint.setAntiAlias(false);
		}
		
		public void restoreAntiAlias() {
				paint.setAntiAlias(true);
		}
		
		public void clearShader() {
				paint.setShader(null);
		}
		
		public void shader(Shader shader) {
				paint.setShader(shader);
		}
		
		public CPaint paint() {
				return paint;
		}
		
		public CMonoPaint mono() {
				return paint.mono();
		}
		
		public CTextPaint text() {
				return paint.text();
		}
		
		public CPathPaint path() {
				return paint.path();
		}
		
		public void rect(UIBox e) {
				paint.rect(e);
		}
		
		public void rect(int x, int y, int w, int h) {
				paint.rect(x, y, w, h);
		}
		
		public void rect(float x, float y, float w, float h) {
				paint.rect(x, y, w, h);
		}
		
		public void rect(int x, int y, int w, int h, int strokeWidth) {
				paint.rect(x, y, w, h, strokeWidth);
		}
		
		/**
		 * Erases every pixel in the clip to transparent, whatever the paint's color, mode or
		 * style.
		 */
		public void clear(){
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}
		
		/**
		 * Coordinates are truncated toward zero, so 2.7 becomes 2 and -0.5 becomes 0.
		 */
		public void bitmap(Bitmap bitmap, float x, float y) {
				paint.bitmap(bitmap, (int) x, (int) y);
		}
		
		public void bitmap(Bitmap bitmap, int x, int y) {
				paint.bitmap(bitmap, x, y);
		}
		
		public void line(float x0, float y0, float x1, float y1) {
				paint.line(x0, y0, x1, y1);
		}
		
		public void circle(float cx, float cy, float radius) {
				paint.circle(cx, cy, radius);
		}
		
		public void oval(float x, float y, float rx, float ry) {
				paint.oval(x, y, rx, ry);
		}
		
		public void corner(int x, int y, int w, int h, float startAngle) {
				paint.corner(x, y, w, h, startAngle);
		}
		
		public void arc(float cx, float cy, float radius, float startAngle, float sweepAngle) {
				paint.arc(cx, cy, radius, startAngle, sweepAngle);
		}
		
		public void rays(
			float cx, float cy,
			float inRadius, float outRadius,
			double startAngle, double sweepAngle,
			int segments) {
				paint.rays(cx, cy, inRadius, outRadius, startAngle, sweepAngle, segments);
		}
}
