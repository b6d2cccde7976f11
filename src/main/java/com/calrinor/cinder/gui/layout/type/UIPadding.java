package com.calrinor.cinder.gui.layout.type;

/**
 * Left, top, right and bottom padding in pixels. Instances are shared and changed in place.
 */
public class UIPadding {
	public int l, t, r, b;

	public UIPadding() {

	}

	public void set(int l, int t, int r, int b) {
		this.l = l;
		this.t = t;
		this.r = r;
		this.b = b;
	}
}
