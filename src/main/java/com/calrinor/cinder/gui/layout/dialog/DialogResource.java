/*
 * Dialog colour resources, each owning a UIRes of a fixed type. A static block fills in the
 * default colours, and the accessors read straight from that UIRes, so changing data() on a
 * constant changes what every reader sees.
 */
package com.calrinor.cinder.gui.layout.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.calrinor.cinder.gui.layout.type.UIRes;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.layout.type.UIResType;
import com.calrinor.cinder.gui.widget.paint.CColorStateList;

public enum DialogResource implements UIResID {
	BACKGROUND(UIResType.COLOR), TITLE(UIResType.COLOR), LINE(UIResType.COLOR), TEXT(UIResType.COLOR), HINT(
			UIResType.COLOR), BUTTON(UIResType.COLOR_STATE_LIST);

	static {
		// The static block runs after all the constants exist, so each data field is ready here.
		// These are only defaults that later setup calls can overwrite.
		BACKGROUND.data.setup(Color.WHITE);
		TITLE.data.setup(Color.BLACK);
		LINE.data.setup(Color.BLACK);
		TEXT.data.setup(Color.BLACK);
		HINT.data.setup(Color.BLACK);
		// The colours are given in the order normal, pressed, disabled, and UIRes reverses that
		// order when it builds the CColorStateList.
		BUTTON.data.setup(Color.LTGRAY, Color.BLACK, Color.DKGRAY);
	}

	private final UIRes data;

	private DialogResource(UIResType type) {
		data = new UIRes(type);
	}

	@Override
	public UIRes data() {
		return data;
	}

	@Override
	public UIResType type() {
		return data.type;
	}

	@Override
	public int color() {
		return data.color;
	}

	@Override
	public CColorStateList colors() {
		return data.colors;
	}

	@Override
	public Drawable drawable() {
		return data.drawable;
	}

}
