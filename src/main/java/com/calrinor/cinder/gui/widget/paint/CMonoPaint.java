/*
 * Draws text as a row of fixed-width cells, one character per cell, using the owning CPaint's text
 * size, font and canvas. prepare() derives the cell size from the paint's text size and the scale
 * factors and caches it until either changes. Each character's glyph bounds are measured per size
 * and font and cached. Each glyph's center is placed at the middle of its cell, so the given y is
 * the glyphs' vertical center rather than a baseline.
 */
package com.calrinor.cinder.gui.widget.paint;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;

import com.calrinor.cinder.gui.widget.paint.type.PaintConstants;
import com.calrinor.util.CMath;

import java.util.HashMap;
import java.util.Map;

public class CMonoPaint implements PaintConstants {
		
		private static final float
			DEFAULT_MONOSPACE_SCALE_W = 1.1f,
			DEFAULT_MONOSPACE_SCALE_H = 1.0f;
		
		private static class Symbol {
				
				public String key;
				public int textSize;
				public Typeface typeface;
				public int x, y;
		}
		
		private final           Rect rect = new Rect();
		private final           Map<Character, Symbol> symbols = new HashMap<>();
		private final           CPaint paint;
		
		/**
		 * Cell size in pixels, valid only after prepare(); measure and the getters run it first.
		 */
		private                 int symbolW, symbolH;
		private                 int symbolTextSize;
		private                 float scaleW = DEFAULT_MONOSPACE_SCALE_W;
		private                 float scaleH = DEFAULT_MONOSPACE_SCALE_H;
		private                 int gravity = Gravity.CENTER_HORIZONTAL;
		
		//--- constructors ---
		
		protected CMonoPaint(CPaint paint) {
				this.paint = paint;
		}
		
		public int getSymbolW() {
				prepare();
				return this.symbolW;
		}
		
		public int getSymbolH() {
				prepare();
				return this.symbolH;
		}
		
		public void setScaleW(float scaleW) {
				this.scaleW = scaleW;
				// Zeroing the cached size makes the next prepare() recompute the cells with the
				// new scale.
				this.symbolTextSize = 0;
		}
		
		public void setScaleH(float scaleH) {
				this.scaleH = scaleH;
				this.symbolTextSize = 0;
		}
		
		public void setGravity(int gravity) {
				this.gravity = gravity;
		}
		
		public void draw(char[] chars, int x, int y) {
				draw(chars, 0, chars.length, x, y);
		}
		
		public void draw(char[] chars, int start, int length, int x, int y) {
				Symbol symbol;
				// measure() runs prepare() before symbolW is read, since Java evaluates left to
				// right. This row is always centered on x whatever the gravity. With symbolW 10
				// and 3 characters, measure gives 30 and the cell centers are x-10, x and x+10.
				int posx = x - measure(length) / 2 + symbolW / 2;
				for (int i = 0; i < length; i++) {
						symbol = getSymbol(chars[start + i]);
						// Subtracting the glyph's bounds center puts that center at (posx, y), so
						// glyphs of different shapes line up in their cells.
						this.paint.canvas.drawText(symbol.key, posx - symbol.x, y - symbol.y, paint);
						posx += symbolW;
				}
		}
		
		@SuppressLint("RtlHardcoded")
		public void draw(String chars, int x, int y) {
				Symbol symbol;
				
				int width = measure(chars);
				// Horizontal gravities other than these three leave x as the left edge.
				switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
						case Gravity.LEFT:
								break;
						case Gravity.CENTER_HORIZONTAL:
								x -= width / 2;
								break;
						case Gravity.RIGHT:
								x -= width;
								break;
				}
				
				// posx is the center of the first cell.
				int posx = x + symbolW / 2;
				for (int i = 0; i < chars.length(); i++) {
						symbol = getSymbol(chars.charAt(i));
						this.paint.canvas.drawText(symbol.key, posx - symbol.x, y - symbol.y, this.paint);
						posx += symbolW;
				}
		}
		
		public int measure(String str) {
				prepare();
				return symbolW * str.length();
		}
		
		public int measure(int length) {
				prepare();
				return symbolW * length;
		}
		
		private void prepare() {
				// Keyed on the paint's integer text size, so any CPaint.setTextSize change is
				// picked up on the next measure or getter.
				if (symbolTextSize != this.paint.textSize) {
						symbolTextSize = this.paint.textSize;
						symbolW = CMath.round(this.paint.textSize, scaleW);
						symbolH = CMath.round(this.paint.textSize, scaleH);
				}
		}
		
		private Symbol getSymbol(char c) {
				Symbol symbol = symbols.get(c);
				// One entry per distinct character ever drawn; its offsets are refreshed when the
				// cell text size or the font changes.
				if (symbol == null || symbol.textSize != symbolTextSize || symbol.typeface != paint.getTypeface()) {
						if (symbol == null) {
								symbol = new Symbol();
								symbol.key = String.valueOf(c);
								symbols.put(c, symbol);
						}
						// Bounds are measured with the paint's current size and font, and the
						// cache entry is refreshed when either differs.
						paint.getTextBounds(symbol.key, 0, 1, rect);
						symbol.textSize = symbolTextSize;
						symbol.typeface = paint.getTypeface();
						symbol.x = (int) rect.exactCenterX();
						symbol.y = (int) rect.exactCenterY();
				}
				return symbol;
		}
}
