package com.calrinor.cinder.gui.layout.type;

import android.view.MotionEvent;

/**
 * A size with a position. x and y are the left and top edge (or margins), r and b the right and
 * bottom margins; w and h may be -1 (MATCH) or -2 (WRAP) when the box describes a layout.
 */
public class UIBox extends UISize {
	public int x, y;
	public int r, b;

	/**
	 * Takes the width and height, not the right and bottom edges.
	 */
	public void set(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		set(w, h);
	}

	public int cx() {
		return x + w / 2;
	}

	public int cy() {
		return y + h / 2;
	}

	/**
	 * The left and top edges are inside, the right and bottom edges are not.
	 */
	public boolean contains(MotionEvent event) {
		final float ex = event.getX();
		final float ey = event.getY();
		return ex >= x && ex < x + w && ey >= y && ey < y + h;
	}
}
