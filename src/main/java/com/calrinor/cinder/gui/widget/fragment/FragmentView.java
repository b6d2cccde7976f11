/*
 * A layer placed inside a fragment that forwards its actions to that fragment's action listener.
 * When the layer is shown inside a FragmentViewGroup, it tells the group, which then hides or
 * detaches the sibling views.
 */
package com.calrinor.cinder.gui.widget.fragment;

import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.widget.view.Layer;

public abstract class FragmentView extends Layer {
    private final Fragment fragment;

    public FragmentView(Fragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    public FragmentView(Fragment fragment, LayoutType type, UIRectID rectID) {
        super(fragment, type, rectID, 0);
        this.fragment = fragment;
    }

    /**
     * Subclasses fill themselves from the context; FragmentViewGroup calls this before showing the
     * view.
     */
    public void update(FragmentViewContext context) {
        // default does nothing
    }

    @Override
    protected void onShow(boolean animate) {
        if (fragment instanceof FragmentViewGroup) {
            ((FragmentViewGroup) fragment).onShow(this, animate);
        }
    }

    protected void send(FragmentAction action, Object value) {
        fragment.send(action, value);
    }

    protected void send(FragmentAction action) {
        fragment.send(action);
    }
}
