/*
 * Identifies a fragment and creates it under a given parent.
 */
package com.calrinor.cinder.gui.widget.fragment;

import com.calrinor.cinder.gui.widget.view.Parent;

public interface FragmentID {
    Fragment instantiate(Parent parent);
    Class<? extends Fragment> cls();
}
