/*
 * Gives each dialog text slot a font. A font set through font(...) takes priority over the
 * typeface stored on the constant, and no URI is given.
 */
package com.calrinor.cinder.gui.layout.dialog;

import android.graphics.Typeface;

import com.calrinor.cinder.gui.layout.type.UIFontID;

public enum DialogFontID implements UIFontID {
	TITLE, TEXT, BUTTON;

	private UIFontID font;
	private Typeface typeface;

	public void font(UIFontID font) {
		this.font = font;
	}

	@Override
	public Typeface typeface() {
		// With neither a font nor a typeface set, this returns null.
		return font != null ? font.typeface() : typeface;
	}

	@Override
	public void typeface(Typeface typeface) {
		this.typeface = typeface;
	}

	@Override
	public String uri() {
		return null;
	}

}
