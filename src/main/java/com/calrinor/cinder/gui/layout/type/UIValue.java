/*
 * A dimension computed on demand: setup() stores LayoutMath.scale of its type and fraction.
 * value() returns that stored int, which is zero until setup() runs or an explicit value is
 * stored.
 */
package com.calrinor.cinder.gui.layout.type;

import com.calrinor.cinder.gui.layout.LayoutMath;

public class UIValue implements UIValueID, UIValueData {

	private final UIScaleType type;
	private final float scale;

	private int value;

	public UIValue(UIScaleType type, float scale) {
		this.type = type;
		this.scale = scale;
	}

	@Override
	public void setup() {
		value = LayoutMath.scale(type, scale);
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
