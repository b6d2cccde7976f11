/*
 * Contract for padding keys that expose their UIPadding data and an ordinal position.
 */
package com.calrinor.cinder.gui.layout.type;

public interface UIPaddingID {

	UIPadding data();

	int ordinal();

}
