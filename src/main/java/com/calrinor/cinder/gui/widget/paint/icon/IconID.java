/*
 * Renders an icon: setup sizes the params box, draw paints into it.
 */
package com.calrinor.cinder.gui.widget.paint.icon;

import com.calrinor.cinder.gui.widget.paint.CCanvas;

public interface IconID {

	String name();

	void setup(IconParams params);

	void draw(CCanvas canvas, IconParams params);
}
