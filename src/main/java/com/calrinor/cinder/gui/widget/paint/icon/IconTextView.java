/*
 * Text view that draws an icon on top of its text in the current text color, so the icon follows
 * the text's state colors. The icon setters invalidate only when IconPaint reports a change.
 */
package com.calrinor.cinder.gui.widget.paint.icon;

import android.content.Context;
import android.graphics.Canvas;

import com.calrinor.cinder.gui.layout.type.UIPadding;
import com.calrinor.cinder.gui.layout.type.UIPaddingID;
import com.calrinor.cinder.gui.widget.view.CTextView;

public class IconTextView extends CTextView {

	public static final int ALIGN_LEFT_OF_TEXT = 0x0001;

	private final IconPaint paint = new IconPaint();

	/**
	 * 0 draws the icon over the whole view, ALIGN_LEFT_OF_TEXT confines it to the start-padding
	 * strip, and any other value draws no icon. Changing it does not invalidate.
	 */
	private int iconFlag;

	public IconTextView(final Context context) {
		super(context);
	}

	public void setIconID(final IconID id) {
		if (paint.setID(id)) {
			invalidate();
		}
	}

	public void setIconScale(final float scale) {
		if (paint.setScale(scale)) {
			invalidate();
		}
	}

	public void setIconSize(final int size) {
		if (paint.setSize(size)) {
			invalidate();
		}
	}

	public void setIconGravity(final int gravity) {
		if (paint.setGravity(gravity)) {
			invalidate();
		}
	}

	public void setIconPadding(final UIPaddingID padding) {
		setIconPadding(padding.data());
	}

	public void setIconPadding(final UIPadding padding) {
		if (paint.setPadding(padding)) {
			invalidate();
		}
	}

	public void setIconFlag(final int flag) {
		iconFlag = flag;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// Text is drawn first, so the icon paints over it.
		super.onDraw(canvas);

		if (iconFlag == 0) {
			paint.draw(canvas, getCurrentTextColor());
		}
		else if (iconFlag == ALIGN_LEFT_OF_TEXT) {
			paint.draw(canvas, 0, 0, getPaddingStart(), getHeight(), getCurrentTextColor());
		}
	}
}
