package com.calrinor.cinder.gui.layout.type;

/**
 * A circle by its center x, y and radius r.
 */
public class UICircle {
	public int x, y, r;
}
