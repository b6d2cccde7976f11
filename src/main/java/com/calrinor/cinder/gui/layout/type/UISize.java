/*
 * Mutable width and height pair, set either from another size or from two ints.
 */
package com.calrinor.cinder.gui.layout.type;

public class UISize {
	public int w, h;

	public void set(UISize size) {
		w = size.w;
		h = size.h;
	}

	public void set(int w, int h) {
		this.w = w;
		this.h = h;
	}
}
