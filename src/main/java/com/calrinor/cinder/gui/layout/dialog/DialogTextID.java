/*
 * Text styles for the dialog title, message, progress and button text. Each constant builds one
 * UIText from a font slot, a colour resource, a size value and a gravity, and exposes it through
 * data() so callers such as DialogLayout can add padding.
 */
package com.calrinor.cinder.gui.layout.dialog;

import android.view.Gravity;

import com.calrinor.cinder.gui.layout.type.UIFontID;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.layout.type.UIText;
import com.calrinor.cinder.gui.layout.type.UITextID;
import com.calrinor.cinder.gui.layout.type.UIValueID;

public enum DialogTextID implements UITextID {
	TITLE(DialogFontID.TITLE, DialogResource.TITLE, DialogValueID.TEXT_SIZE_TITLE, Gravity.CENTER),
	MESSAGE(DialogFontID.TEXT, DialogResource.TEXT, DialogValueID.TEXT_SIZE_MESSAGE, Gravity.TOP | Gravity.START), PROGRESS(
			DialogFontID.TEXT, DialogResource.TEXT, DialogValueID.TEXT_SIZE_MESSAGE, Gravity.CENTER),

	/**
	 * BUTTON takes the colour-state-list resource as its text colour, while every other entry uses
	 * a plain colour.
	 */
	BUTTON(DialogFontID.BUTTON, DialogResource.BUTTON, DialogValueID.TEXT_SIZE_BUTTON, Gravity.CENTER);

	private final UIText data;

	private DialogTextID(UIFontID font, UIResID textColor, UIValueID textSize, int gravity) {
		// The no-argument UIText constructor sets the default input type and gravity, and the
		// gravity given here then replaces it.
		data = new UIText();
		data.color(textColor);

		data.font = font;
		data.size = textSize;
		data.gravity = gravity;
	}

	@Override
	public UIText data() {
		return data;
	}

}
