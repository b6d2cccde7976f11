/*
 * Draws a UIDrawable shape in a color taken from a UIResID that is either a fixed color or a color
 * state list. Being stateful, the drawable receives view state changes in onStateChange. That
 * method recomputes the color and reports whether it changed, so the framework redraws. draw()
 * then hands the cached color and the alignment to the shape.
 */
package com.calrinor.cinder.gui.widget.paint;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.layout.type.UIResType;
import com.calrinor.cinder.gui.widget.paint.type.Align;
import com.calrinor.cinder.gui.widget.paint.type.UIDrawable;
import com.calrinor.cinder.gui.widget.paint.type.UIDrawableID;

public class CDrawable extends Drawable {
		
		private final UIDrawable drawable;
		private final ColorStateList colors;
		private final int align;
		private final int color;
		private int drawColor;
		
		public CDrawable(UIDrawableID drawableID, UIResID colorID) {
				this(drawableID, colorID, Align.ALL);
		}
		
		public CDrawable(UIDrawableID drawableID, UIResID colorID, int alignType) {
				drawable = drawableID != null ? drawableID.getDrawable() : null;
				align = alignType;
				// colorID must not be null; for a state list, its default color becomes the
				// fallback.
				if (colorID.type() == UIResType.COLOR_STATE_LIST) {
						colors = colorID.colors();
						color = colors.getDefaultColor();
				} else {
						color = colorID.color();
						colors = null;
				}
		}
		
		@Override
		public void draw(@NonNull Canvas canvas) {
				if (drawable != null) {
						// Zero means not yet resolved, so the first draw takes the color from the
						// current state; a resolved color of 0 is looked up again on every draw.
						if (this.drawColor == 0)
								this.drawColor = getColor(getState());
						drawable.draw(canvas, drawColor, align);
				}
		}
		
		@Override
		public void setAlpha(int alpha) {
		
		}
		
		@Override
		public void setColorFilter(ColorFilter colorFilter) {
		
		}
		
		@Override
		public int getOpacity() {
				// The drawn shape may leave parts transparent.
				return PixelFormat.TRANSLUCENT;
		}
		
		@Override
		public boolean isStateful() {
				// Returning true makes the framework deliver state changes to onStateChange.
				return true;
		}
		
		@Override
		protected boolean onStateChange(int[] state) {
				int color = getColor(state);
				// True tells the framework the appearance changed and a redraw is due; an
				// unchanged color skips it.
				if (this.drawColor != color) {
						this.drawColor = color;
						return true;
				}
				return false;
		}
		
		private int getColor(int[] state) {
				if (colors != null)
						return colors.getColorForState(getState(), color);
				else
						return color;
		}
}
