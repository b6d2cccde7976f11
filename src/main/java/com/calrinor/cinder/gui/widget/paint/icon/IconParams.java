/*
 * Box that an IconID's setup fills in before rendering: size holds the requested pixel size, and w
 * and h the bitmap dimensions. The helper methods derive values from size through CMath, and
 * applySize makes the box a size by size square.
 */
package com.calrinor.cinder.gui.widget.paint.icon;

import com.calrinor.cinder.gui.layout.type.UIBox;
import com.calrinor.util.CMath;

public class IconParams extends UIBox {

	public int size;

	public void applySize() {
		w = size;
		h = size;
	}

	public void setBounds(final int wh) {
		setBounds(wh, wh);
	}

	public void setBounds(final int w, final int h) {
		this.w = w;
		this.h = h;
	}

	public int round(final float factor) {
		return CMath.round(size, factor);
	}

	public int scale(final float factor) {
		return CMath.scale(size, factor);
	}

	public int equal(final float factor) {
		return CMath.equal(size, factor);
	}

	public int equal() {
		return CMath.equal(size);
	}
}
