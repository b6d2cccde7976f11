/*
 * A sized box that can also name a resource, and that serves as its own UIRectID.
 */
package com.calrinor.cinder.gui.layout.type;

public class UIRect extends UIBox implements UIRectID {
	public UIResID res;

	public UIRect() {

	}

	public UIRect(int w, int h) {
		super.set(w, h);
	}

	public void set(UIResID res) {
		this.res = res;
	}

	@Override
	public UIRect data() {
		return this;
	}
}
