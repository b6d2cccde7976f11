/*
 * Supplies the view context to display and whether a back button shows.
 */
package com.calrinor.cinder.gui.widget.fragment;

public interface FragmentViewGroupContext {
    boolean showsBackButton();
    FragmentViewContext getCurrentViewContext();
}
