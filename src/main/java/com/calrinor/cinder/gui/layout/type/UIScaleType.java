/*
 * Scaling modes passed with a fraction to LayoutMath.scale to turn layout fractions into integer
 * sizes.
 */
package com.calrinor.cinder.gui.layout.type;

public enum UIScaleType {
	NONE,
	DEFAULT_SCALE, DEFAULT_EQUAL, DEFAULT_ROUND,
	DENSITY_SCALE, DENSITY_EQUAL, DENSITY_ROUND,
	SCREEN_W_SCALE, SCREEN_W_EQUAL,
	SCREEN_H_SCALE, SCREEN_H_EQUAL
}
