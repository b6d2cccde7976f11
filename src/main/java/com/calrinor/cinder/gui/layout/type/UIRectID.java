/*
 * Rectangle key contract, with shared constants pairing MATCH_PARENT and WRAP_CONTENT in all four
 * width and height combinations.
 */
package com.calrinor.cinder.gui.layout.type;

import android.view.ViewGroup;

public interface UIRectID {
	
	/**
	 * These are shared mutable UIRect instances, so changing their data affects every user.
	 */
	UIRectID MATCH = new UIRect(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	UIRectID WRAP = new UIRect(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	UIRectID MATCH_WRAP = new UIRect(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	UIRectID WRAP_MATCH = new UIRect(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	
	UIRect data();

}
