/*
 * Lists the app's font asset paths and gives each one a Typeface slot that starts as null and is
 * filled through typeface(Typeface). Until that setter has run, typeface() returns null.
 */
package com.calrinor.partyapp.gui.activity.type;

import android.graphics.Typeface;

import com.calrinor.cinder.gui.layout.type.UIFontID;

/**
 * All app specific fonts
 * **/
public enum FontID implements UIFontID {

	REGULAR("fonts/Roboto-Regular.ttf"),
	MEDIUM("fonts/Roboto-Medium.ttf"),
	ICON("fonts/fontawesome-webfont.ttf");

	private final String uri;
	private Typeface typeface;

	FontID(String uri) {
		this.uri = uri;
	}

	@Override
	public Typeface typeface() {
		return typeface;
	}

	@Override
	public void typeface(Typeface typeface) {
		this.typeface = typeface;
	}

	@Override
	public String uri() {
		return uri;
	}
}
