/*
 * Mutable text style covering font slot, size value, colours, padding, gravity and input flags,
 * all held in public fields. It serves as its own UITextID by returning itself from data().
 */
package com.calrinor.cinder.gui.layout.type;

import android.text.InputType;
import android.view.Gravity;

public class UIText implements UITextID {

	private static final int INPUT_TYPE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

	private static final int GRAVITY = Gravity.TOP | Gravity.START;

	public boolean singleLine, scrollable, password;
	public int inputType, gravity;

	public UIFontID font;

	public UIValueID size;

	public UIPadding padding;

	public UIResID background;
	public UIResID textColor, hintColor;

	/**
	 * Unlike the no-argument constructor, this leaves inputType at 0 instead of the plain text,
	 * no-suggestions default.
	 */
	public UIText(UIFontID font, UIResID color, UIValueID size, int gravity) {
		this.font = font;
		this.size = size;
		this.gravity = gravity;

		color(color);
	}

	public UIText() {
	    inputType = UIText.INPUT_TYPE;
	    gravity = UIText.GRAVITY;
	}

	public void padding(int horizontal, int vertical) {
		padding(horizontal, vertical, horizontal, vertical);
	}

	public void padding(int left, int top, int right, int bottom) {
		// Padding is created on first use, so it stays null until a padding call, and later calls
		// overwrite the same object.
		if (padding == null)
			padding = new UIPadding();

		padding.set(left, top, right, bottom);
	}

	public void color(UIResID color) {
		// Color used for text, and may be a color state list.
		textColor = color;
	}

	public void hint(UIResID color) {
		hintColor = color;
	}

	@Override
	public UIText data() {
		return this;
	}
}
