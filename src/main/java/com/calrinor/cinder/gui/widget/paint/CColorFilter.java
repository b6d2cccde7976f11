/*
 * Caches one LightingColorFilter per color int, multiplying each channel by that color's channel
 * and adding nothing.
 */
package com.calrinor.cinder.gui.widget.paint;

import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.util.SparseArray;

public class CColorFilter {
		
		/**
		 * Gains one entry per distinct color and never shrinks.
		 */
		private static final SparseArray<ColorFilter> FILTERS = new SparseArray<>();
		
		public static ColorFilter get(int color) {
				ColorFilter colorFilter = FILTERS.get(color);
				if (colorFilter == null) {
						colorFilter = new LightingColorFilter(color, 0);
						FILTERS.put(color, colorFilter);
				}
				return colorFilter;
		}
}
