/*
 * Names the view type to show and the title resource to set for it.
 */
package com.calrinor.cinder.gui.widget.fragment;

public interface FragmentViewID {
    FragmentViewType type();
    int titleResID();
}
