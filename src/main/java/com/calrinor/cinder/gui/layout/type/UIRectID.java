package com.calrinor.cinder.gui.layout.type;

public interface UIRectID {
	
	// -1 matches the parent, -2 wraps the content.
	UIRectID MATCH = new UIRect(-1, -1);
	UIRectID WRAP = new UIRect(-2, -2);

	/**
	 * Width comes first, then height, so this matches the parent's width and wraps the height.
	 */
	UIRectID MATCH_WRAP = new UIRect(-1, -2);
	UIRectID WRAP_MATCH = new UIRect(-2, -1);
	
	UIRect data();

}
