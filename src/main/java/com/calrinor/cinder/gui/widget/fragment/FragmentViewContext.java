/*
 * Data for one fragment view, naming which view should display it.
 */
package com.calrinor.cinder.gui.widget.fragment;

public interface FragmentViewContext {
    FragmentViewID getViewID();
}
