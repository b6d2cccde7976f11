/*
 * Identifies a fragment view type and creates its view inside a fragment.
 */
package com.calrinor.cinder.gui.widget.fragment;

public interface FragmentViewType {
    FragmentView instantiate(Fragment fragment);
    Class<? extends FragmentView> cls();
}
