/*
 * Corner bit flags, where edges and ALL are ORs of corners: TOP is 1 | 2 = 3, and ALL is 15.
 */
package com.calrinor.cinder.gui.widget.paint.type;

public interface Align {

    int NONE = 0;

    int TOP_LEFT = 1;
    int TOP_RIGHT = 2;
    int TOP = TOP_LEFT | TOP_RIGHT;

    int BOTTOM_LEFT = 4;
    int BOTTOM_RIGHT = 8;
    int BOTTOM = BOTTOM_LEFT | BOTTOM_RIGHT;

    int LEFT = TOP_LEFT | BOTTOM_LEFT;
    int RIGHT = TOP_RIGHT | BOTTOM_RIGHT;
    int ALL = TOP | BOTTOM;
}
