/*
 * Named dialog rectangles, each owning one UIRect that DialogLayout later sizes. OUTER_LAYOUT and
 * LINE also carry a DialogResource.
 */
package com.calrinor.cinder.gui.layout.dialog;

import com.calrinor.cinder.gui.layout.type.UIRect;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.layout.type.UIResID;

public enum DialogRectID implements UIRectID {
	OUTER_LAYOUT(DialogResource.BACKGROUND), LINE(DialogResource.LINE), BUTTON,

	PROGRESS_BAR, PROGRESS_TEXT;

	private final UIRect data;

	private DialogRectID() {
		data = new UIRect();
	}

	/**
	 * Binds the resource when the constant is built, before any size is set.
	 */
	private DialogRectID(UIResID res) {
		data = new UIRect();
		data.set(res);
	}

	@Override
	public UIRect data() {
		return data;
	}

}
