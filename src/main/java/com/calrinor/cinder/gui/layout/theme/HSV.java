/*
 * Fixed hue, saturation and value that produce Android colour ints, with optional saturation and
 * value shifts and an alpha fraction.
 */
package com.calrinor.cinder.gui.layout.theme;

import android.graphics.Color;

import com.calrinor.util.CMath;

public class HSV {
	public final int h;
	public final float s;
	public final float v;

	/**
	 * A scratch array reused by every color call, so calls running at the same time on one HSV
	 * share it.
	 */
	private final float[] hsv = new float[3];

	public HSV(int h, float s, float v) {
		this.h = h;
		this.s = s;
		this.v = v;
	}

	public int color() {
		return color(1.0f);
	}

	public int color(float alpha) {
		hsv[0] = h;
		hsv[1] = s;
		hsv[2] = v;

		// Alpha is a 0 to 1 fraction; for example, 0.5 becomes 127 after the int cast.
		alpha *= 255.0f;

		return Color.HSVToColor((int) alpha, hsv);
	}

	public int color(float satDelta, float valDelta) {
		return color(satDelta, valDelta, 1.0f);
	}

	public int color(float satDelta, float valDelta, float alpha) {
		hsv[0] = h;
		// The shifted values are clamped to 0..1, so s = 0.9 with +0.2 gives 1.0.
		hsv[1] = CMath.clamp(s + satDelta, 0.0f, 1.0f);
		hsv[2] = CMath.clamp(v + valDelta, 0.0f, 1.0f);

		alpha *= 255.0f;

		return Color.HSVToColor((int) alpha, hsv);
	}
}
