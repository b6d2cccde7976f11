/*
 * A dimension with separate landscape and portrait fractions; setup() picks one using
 * LayoutMath.landscape() and stores the scaled result.
 */
package com.calrinor.cinder.gui.layout.type;

import com.calrinor.cinder.gui.layout.LayoutMath;

public class UIValueExt implements UIValueID, UIValueData {

	private final UIScaleType type;
	private final float scaleL, scaleP;

	private int value;

	public UIValueExt(UIScaleType type, float scaleL, float scaleP) {
		this.type = type;
		this.scaleL = scaleL;
		this.scaleP = scaleP;
	}

	@Override
	public void setup() {
		// Orientation is read only when setup runs, so the stored value keeps the old orientation
		// until setup is called again.
		value = LayoutMath.scale(type, LayoutMath.landscape() ? scaleL : scaleP);
	}

	@Override
	public void setup(int value) {
		this.value = value;
	}

	@Override
	public int value() {
		return value;
	}

	@Override
	public UIValueData data() {
		return this;
	}

}
