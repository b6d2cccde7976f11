/*
 * Holds one resource value whose kind is fixed by type: a colour int, a CColorStateList or a
 * Drawable. Each setup overload fills only its own field without checking type, so callers must
 * pick the overload that matches. setup(UIResID) instead copies the field chosen by the source's
 * type.
 */
package com.calrinor.cinder.gui.layout.type;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.calrinor.cinder.gui.widget.paint.CColorStateList;
import com.calrinor.cinder.gui.widget.paint.CDrawable;
import com.calrinor.cinder.gui.widget.paint.type.UIDrawableID;

public class UIRes {
	public final UIResType type;

	public int color;
	public CColorStateList colors;
	public Drawable drawable;

	public UIRes(UIResType type) {
		this.type = type;
	}

	/**
	 * The branch is chosen by the source's type, not this object's type. Any other type copies
	 * nothing.
	 */
	public void setup(UIResID resID) {
		if (resID.type() == UIResType.COLOR)
			color = resID.color();
		else if (resID.type() == UIResType.COLOR_STATE_LIST)
			colors = resID.colors();
		else if (resID.type() == UIResType.DRAWABLE)
			drawable = resID.drawable();
	}

	/**
	 * The arguments go to CColorStateList in reverse order, with the normal colour last; every
	 * list overload below follows the same pattern.
	 */
	public void setup(UIResID colorNormal, UIResID colorPressed) {
		colors = new CColorStateList(colorPressed.color(), colorNormal.color());
	}

	public void setup(UIResID colorNormal, UIResID colorPressed, UIResID colorDisabled) {
		colors = new CColorStateList(colorDisabled.color(), colorPressed.color(), colorNormal.color());
	}

	public void setup(UIResID colorNormal, UIResID colorPressed, UIResID colorDisabled, UIResID colorFocused) {
		colors = new CColorStateList(colorFocused.color(), colorDisabled.color(), colorPressed.color(), colorNormal
				.color());
	}

	public void setup(int color) {
		this.color = color;
	}

	public void setup(Drawable drawable) {
		this.drawable = drawable;
	}

	public void setup(UIDrawableID data, UIResID color, int corners) {
		drawable = new CDrawable(data, color, corners);
	}

	public void setup(int colorNormal, int colorPressed) {
		colors = new CColorStateList(colorPressed, colorNormal);
	}

	public void setup(int colorNormal, int colorPressed, int colorDisabled) {
		colors = new CColorStateList(colorDisabled, colorPressed, colorNormal);
	}

	public void setup(int colorNormal, int colorPressed, int colorDisabled, int colorFocused) {
		colors = new CColorStateList(colorFocused, colorDisabled, colorPressed, colorNormal);
	}

	/**
	 * Builds an opaque grey from one channel value; for example, 128 gives Color.rgb(128, 128,
	 * 128).
	 */
	public void setupRGB(int intensity) {
		color = Color.rgb(intensity, intensity, intensity);
	}

	public void setupRGB(int r, int g, int b) {
		color = Color.rgb(r, g, b);
	}

	/**
	 * Alpha is the last parameter here but the first argument of Color.argb.
	 */
	public void setupRGB(int r, int g, int b, int a) {
		color = Color.argb(a, r, g, b);
	}

}
