/*
 * View that shows one icon drawn by IconPaint, colored from its color resource according to the
 * view's drawable state and resolved again when the theme is applied. Setters invalidate only on
 * change, and subclasses change how the icon is painted by overriding onRender.
 */
package com.calrinor.cinder.gui.widget.paint.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.calrinor.cinder.gui.layout.type.UIPadding;
import com.calrinor.cinder.gui.layout.type.UIPaddingID;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.layout.type.UIValueID;
import com.calrinor.cinder.gui.widget.view.CView;
import com.calrinor.cinder.gui.widget.view.ThemedView;

public class IconView extends CView implements ThemedView {

	private final IconPaint paint = new IconPaint();

	public IconView(final Context context) {
		super(context);
	}

	public IconID getIconID() {
		return paint.getID();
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

	public void setIconSize(final UIValueID size) {
		setIconSize(size.value());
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

	public void setIconColor(final UIResID res) {
		if (paint.setColor(res)) {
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

	@Override
	public void setPressed(final boolean pressed) {
		// The pressed state changes the icon color, so a change triggers a redraw.
		if (isPressed() != pressed) {
			invalidate();
		}

		super.setPressed(pressed);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Touches are handled only with a click listener, an icon and the enabled state; otherwise
		// false passes the event on and super.onTouchEvent is not called.
		return hasOnClickListeners() && paint.hasID() && isEnabled() && super.onTouchEvent(event);
	}

	@Override
	public void applyTheme() {
		super.applyTheme();

		paint.applyColor();
	}

	@Override
	protected final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// The color is picked for the current drawable state from the state list when there is
		// one, else the single color is used.
		onRender(canvas, paint.getColor(getDrawableState()));
	}

	/* OVERRIDABLE */
	protected void onRender(final Canvas canvas, final int color) {
		paint.draw(canvas, color);
	}
}
