/*
 * Font slot contract: read or replace a Typeface, plus a URI that may be null.
 */
package com.calrinor.cinder.gui.layout.type;

import android.graphics.Typeface;

public interface UIFontID {

	Typeface typeface();

	void typeface(Typeface typeface);

	String uri();

}
