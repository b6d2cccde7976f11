/*
 * Resource key contract exposing a UIRes and shortcuts to its type, colour, colour list and
 * drawable.
 */
package com.calrinor.cinder.gui.layout.type;

import android.graphics.drawable.Drawable;

import com.calrinor.cinder.gui.widget.paint.CColorStateList;

public interface UIResID {

	UIRes data();

	UIResType type();

	int color();

	CColorStateList colors();

	Drawable drawable();

}
