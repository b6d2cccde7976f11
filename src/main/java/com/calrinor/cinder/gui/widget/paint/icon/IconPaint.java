/*
 * Holds one view's icon settings and draws the icon as a cached bitmap, tinted by a color and
 * aligned by gravity inside a padded box. The pixel size is either fixed by setSize or, when that
 * is zero, derived from the smaller side of the padded box and the scale; setting one clears the
 * other. Setters return true only on change and drop the held bitmap when it depends on the
 * change, so owning views invalidate only when needed. Colors come from a UIResID resolved against
 * the current theme, either a single color or a color state list.
 */
package com.calrinor.cinder.gui.widget.paint.icon;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;

import com.calrinor.cinder.gui.layout.type.UIBox;
import com.calrinor.cinder.gui.layout.type.UIPadding;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.layout.type.UIResType;
import com.calrinor.cinder.gui.layout.type.UIValueID;
import com.calrinor.cinder.gui.widget.paint.CColorStateList;
import com.calrinor.cinder.gui.widget.view.ThemeUtil;
import com.calrinor.util.CMath;

public class IconPaint {

	private static final int INITIAL_SHAPE_GRAVITY = Gravity.CENTER;

	private static final float INITIAL_SHAPE_SCALE = 0.35F;

	/**
	 * When true, draws red, green and gray rectangles for the full, padded and bitmap areas.
	 */
	public static boolean debug = false;

	private IconID id;

	/**
	 * Last applied color resource, kept so applyColor can resolve it again after a theme change.
	 */
	private UIResID res;

	private int gravity = INITIAL_SHAPE_GRAVITY, size, color;

	/**
	 * Size the held bitmap was fetched for; each draw compares it with the computed size so a
	 * resize fetches a new bitmap.
	 */
	private float bitmapSize, scale = INITIAL_SHAPE_SCALE;

	private UIPadding padding;

	private CColorStateList colors;

	private Bitmap bitmap;

	/**
	 * Theme id at which res was last resolved.
	 */
	private long themeID;

	public boolean hasID() {
		return id != null;
	}

	public IconID getID() {
		return id;
	}

	public boolean setID(final IconID id) {
		if (this.id != id) {
			bitmap = null;
			this.id = id;
			return true;
		}

		return false;
	}

	/**
	 * Switches to scale sizing: zeroing size makes draw derive the size from the box on each call.
	 */
	public boolean setScale(final float scale) {
		if (this.scale != scale) {
			bitmap = null;
			this.scale = scale;
			this.size = 0;
			return true;
		}

		return false;
	}

	public int getSize() {
		return size;
	}

	public void setSize(final UIValueID size) {
		setSize(size.value());
	}

	/**
	 * Switches to fixed sizing; a zero scale stops draw from deriving a size, so a size of 0 set
	 * here means nothing is drawn.
	 */
	public boolean setSize(final int size) {
		if (this.size != size) {
			bitmap = null;
			scale = 0F;
			this.size = size;
			return true;
		}

		return false;
	}

	public boolean setGravity(final int gravity) {
		if (this.gravity != gravity) {
			this.gravity = gravity;
			return true;
		}

		return false;
	}

	public boolean setPadding(final UIPadding padding) {
		if (this.padding != padding) {
			this.padding = padding;
			return true;
		}

		return false;
	}

	public int getColor(final boolean pressed) {
		return (colors != null) ? colors.getColor(pressed) : color;
	}

	public int getColor(final boolean pressed, final boolean enabled) {
		return (colors != null) ? colors.getColor(pressed, enabled) : color;
	}

	public int getColor(final boolean selected, final boolean pressed, final boolean enabled) {
		return (colors != null) ? colors.getColor(selected, pressed, enabled) : color;
	}

	/**
	 * Looks up the state array in the list, falling back to the list's default color; without a
	 * list, the single color is returned.
	 */
	public int getColor(final int[] states) {
		return (colors != null) ? colors.getColorForState(states, colors.getDefaultColor()) : color;
	}

	public boolean setColor(final UIResID id) {
		return setColorInternal(id);
	}

	/**
	 * Resolves the stored resource again; after a theme change the new theme id forces the lookup
	 * even though the resource is the same.
	 */
	public void applyColor() {
		setColorInternal(res);
	}

	/**
	 * Uses the unpressed color.
	 */
	public void draw(final Canvas canvas) {
		draw(canvas, getColor(false));
	}

	/**
	 * Fills the whole canvas; the debug red area marks it before padding is applied.
	 */
	public void draw(final Canvas canvas, final int color) {
		if (id == null) {
			return;
		}

		final int w = canvas.getWidth(), h = canvas.getHeight();

		if (debug) {
			IconUtil.getInstance().drawViewBoundaries(canvas, 0, 0, w, h);
		}

		draw(canvas, 0, 0, w, h, color);
	}

	public void draw(final Canvas canvas, final UIBox box, final int color) {
		draw(canvas, box.x, box.y, box.w, box.h, color);
	}

	public void draw(final Canvas canvas, final int x, final int y, final int w, final int h) {
		draw(canvas, x, y, w, h, getColor(false));
	}

	@SuppressLint("RtlHardcoded")
	public void draw(final Canvas canvas, int x, int y, int w, int h, final int color) {
		if (id == null) {
			return;
		}

		// Padding shrinks the box on each side before size and gravity are applied.
		if (padding != null) {
			x += padding.l;
			y += padding.t;
			w -= padding.l + padding.r;
			h -= padding.t + padding.b;
		}

		final IconUtil paint = IconUtil.getInstance();

		if (debug) {
			paint.drawPaddedViewBoundaries(canvas, x, y, w, h);
		}

		int size = this.size;

		// The derived size depends on the padded box, e.g. a 100 by 60 box with scale 0.35 passes
		// 60 and 0.35 to CMath.equal.
		if (size <= 0 && scale > 0F) {
			size = CMath.equal(CMath.min(w, h), scale);
		}

		if (size <= 0) {
			return;
		}

		// Fetch again when nothing is held or the size changed; IconUtil serves the bitmap from
		// IconCache or renders it. A null result draws nothing, and the fetch is tried again on
		// the next draw.
		if (bitmap == null || bitmapSize != size) {
			bitmap = paint.getBitmap(id, size);
			bitmapSize = size;

			if (bitmap == null) {
				return;
			}
		}

		final int iw = bitmap.getWidth(), ih = bitmap.getHeight();
		final int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK, verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

		// Left and top are the defaults: any other gravity value leaves x and y at the box origin.
		// E.g. w 100 and a bitmap 40 wide, centered, add 30 to x.
		if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {
			x += (w - iw) / 2;
		}
		else if (horizontalGravity == Gravity.RIGHT) {
			x += (w - iw);
		}

		if (verticalGravity == Gravity.CENTER_VERTICAL) {
			y += (h - ih) / 2;
		}
		else if (verticalGravity == Gravity.BOTTOM) {
			y += (h - ih);
		}

		if (debug) {
			paint.drawShapeBoundaries(canvas, x, y, iw, ih);
		}

		// Alpha is set right before drawing, since the debug rectangles above set opaque colors on
		// the same shared paint.
		paint.setAlpha(Color.alpha(color));
		paint.drawBitmap(canvas, bitmap, x, y, color);
	}

	/**
	 * Resolves again only when the resource or the theme changed, then returns true only if the
	 * resolved color or list object differs. A plain color clears the list and a list zeroes the
	 * color, so getColor uses exactly one of them. A null resource changes nothing.
	 */
	private boolean setColorInternal(final UIResID res) {
		if (res != null) {
			final int themeID = ThemeUtil.getCurrentThemeID();

			if (this.res != res || this.themeID != themeID) {
				this.themeID = themeID;

				this.res = res;

				if (res.type() == UIResType.COLOR) {
					final int color = res.color();

					if (this.color != color) {
						this.color = color;
						this.colors = null;
						return true;
					}
				}
				else if (res.type() == UIResType.COLOR_STATE_LIST) {
					final CColorStateList colors = res.colors();

					if (this.colors != colors) {
						this.colors = colors;
						this.color = 0;
						return true;
					}
				}
			}
		}

		return false;
	}
}
