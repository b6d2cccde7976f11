/*
 * The kinds of value a UIRes can hold; UIRes.setup(UIResID) uses this to choose which field to
 * copy.
 */
package com.calrinor.cinder.gui.layout.type;

public enum UIResType {
	COLOR, COLOR_STATE_LIST, DRAWABLE
}
