/*
 * Draws a point array as one path with the shared CPaint, running CPath's begin, insert and draw
 * in that order.
 */
package com.calrinor.cinder.gui.widget.paint;

import android.graphics.PointF;

import com.calrinor.cinder.gui.widget.paint.path.CPath;

public class CPathPaint extends CPath {
		
		protected CPathPaint(CPaint paint) {
				super(paint);
		}
		
		public void draw(PointF[] points) {
				begin();
				insert(points);
				draw();
		}
}
