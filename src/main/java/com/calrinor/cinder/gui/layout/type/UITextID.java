/*
 * Text style key contract; implementations return a UIText.
 */
package com.calrinor.cinder.gui.layout.type;

public interface UITextID {

	UIText data();

}
