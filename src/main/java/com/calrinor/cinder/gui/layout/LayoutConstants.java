/*
 * Shared size and gravity values. LayoutMath implements this interface, so its subclasses use the
 * names unqualified.
 */
package com.calrinor.cinder.gui.layout;

import android.view.Gravity;
import android.view.ViewGroup;

public interface LayoutConstants {
    /**
     * Size sentinels accepted as a width or height in place of a pixel count.
     */
    int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    
    int TOP = Gravity.TOP;
    int CENTER = Gravity.CENTER;
    int BOTTOM = Gravity.BOTTOM;
    int CENTER_VERTICAL = Gravity.CENTER_VERTICAL;
    int START = Gravity.START;
    int END = Gravity.END;
    int CENTER_HORIZONTAL = Gravity.CENTER_HORIZONTAL;
    /**
     * Each combined gravity ORs one horizontal and one vertical flag, so the view is placed on
     * both axes.
     */
    int CENTER_HORIZONTAL_TOP = CENTER_HORIZONTAL | Gravity.TOP;
    int CENTER_HORIZONTAL_BOTTOM = CENTER_HORIZONTAL | Gravity.BOTTOM;
    int START_TOP = START | Gravity.TOP;
    int START_CENTER_VERTICAL = START | Gravity.CENTER_VERTICAL;
    int START_BOTTOM = START | Gravity.BOTTOM;
    int END_TOP = END | Gravity.TOP;
    int END_CENTER_VERTICAL = END | Gravity.CENTER_VERTICAL;
    int END_BOTTOM = END | Gravity.BOTTOM;
}
