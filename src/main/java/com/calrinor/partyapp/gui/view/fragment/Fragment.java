package com.calrinor.partyapp.gui.view.fragment;

import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.gui.layout.type.RectID;

/**
 * Base for the screens swapped in by FragmentView, filling its area. The public methods are final
 * and forward to overridable hooks.
 */
public abstract class Fragment
        extends Layer {

    public Fragment(Parent parent) {
        super(parent);
        setFrameLayout(RectID.MATCH);
    }


    public final void update() {
        onUpdate();
    }

    public final void search(String text) {
        onSearch(text);
    }

    public final void activate() {
        onActivate();
    }

    public final void deactivate() {
        onDeactivate();
    }

    /**
     * All hooks default to no-ops, so subclasses override only what they need.
     */
    protected void onUpdate() {
        // Can be overwritten by subclasses
    }

    protected void onSearch(String text) {
        // Can be overwritten by subclasses
    }

    protected void onActivate() {
        // Can be overwritten by subclasses
    }

    protected void onDeactivate() {
        // Can be overwritten by subclasses
    }
}
