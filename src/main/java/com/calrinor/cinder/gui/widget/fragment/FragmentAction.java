/*
 * Kinds of events that a fragment or its views send to the fragment's action listener, each with
 * an optional value.
 */
package com.calrinor.cinder.gui.widget.fragment;

public enum FragmentAction {
    ON_SHOW,
    ON_HIDE,
    ON_LEFT_CLICK,
    ON_CLOSE_CLICK,
    ON_SLIDER_DECREMENT,
    ON_SLIDER_INCREMENT,
    ON_SLIDER_START_TRACKING,
    ON_SLIDER_PROGRESS_CHANGED,
    ON_SLIDER_STOP_TRACKING,
    ON_OPTION_SELECTED,
    ON_VALUE_CHANGED,
    ON_FOOTER_BUTTON_CLICK
}
