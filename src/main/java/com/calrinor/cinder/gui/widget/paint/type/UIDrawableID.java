/*
 * Exposes the UIDrawable bound to the implementing identifier.
 */
package com.calrinor.cinder.gui.widget.paint.type;

public interface UIDrawableID {

    UIDrawable getDrawable();
}
