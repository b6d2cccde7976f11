/*
 * Dialog dimensions, each a UIValue built from a scale type and a fraction. value() returns
 * whatever the UIValue last stored, which stays zero until data().setup() computes it or
 * setup(UIValueID) copies one in.
 */
package com.calrinor.cinder.gui.layout.dialog;

import static com.calrinor.cinder.gui.layout.type.UIScaleType.DENSITY_ROUND;
import static com.calrinor.cinder.gui.layout.type.UIScaleType.DENSITY_SCALE;

import com.calrinor.cinder.gui.layout.type.UIScaleType;
import com.calrinor.cinder.gui.layout.type.UIValue;
import com.calrinor.cinder.gui.layout.type.UIValueData;
import com.calrinor.cinder.gui.layout.type.UIValueID;

public enum DialogValueID implements UIValueID {
	/**
	 * These fractions are inputs to LayoutMath.scale together with the paired scale type, not
	 * final sizes.
	 */
	TITLE_PADDING_LR(DENSITY_SCALE, 0.07f), TITLE_PADDING_TB(DENSITY_SCALE, 0.04f),

	INNER_PADDING_LR(DENSITY_SCALE, 0.045f), INNER_PADDING_T(DENSITY_SCALE, 0.065f), INNER_PADDING_B(DENSITY_SCALE,
			0.035f),

	PROGRESS_PADDING_LR(DENSITY_SCALE, 0.02f), PROGRESS_PADDING_T(DENSITY_SCALE, 0.07f), PROGRESS_PADDING_B(
			DENSITY_SCALE, 0.04f), PROGRESS_PADDING_H(DENSITY_SCALE, 0.05f),

	/**
	 * LINE_HEIGHT is the only entry using DENSITY_ROUND; all the others use DENSITY_SCALE.
	 */
	LINE_HEIGHT(DENSITY_ROUND, 0.003f), BUTTON_HEIGHT(DENSITY_SCALE, 0.15f),

	PROGRESS_SIZE(DENSITY_SCALE, 0.1f),

	TEXT_SIZE_TITLE(DENSITY_SCALE, 0.040f),

	TEXT_SIZE_MESSAGE(DENSITY_SCALE, 0.040f),

	TEXT_SIZE_BUTTON(DENSITY_SCALE, 0.040f);

	private final UIValueData data;

	private DialogValueID(UIScaleType type, float scale) {
		data = new UIValue(type, scale);
	}

	/**
	 * Copies the other value's current result, so that value should be set up first; later changes
	 * to it are not followed.
	 */
	public void setup(UIValueID value) {
		data.setup(value.value());
	}

	@Override
	public UIValueData data() {
		return data;
	}

	@Override
	public int value() {
		return data.value();
	}

}
