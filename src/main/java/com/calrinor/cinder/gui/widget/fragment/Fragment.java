/*
 * A layer identified by a FragmentID that reports its visibility and user actions to two optional
 * listeners. onShow and onHide tell the window listener first and the action listener second,
 * passing the animate flag as the action value. Subclasses and views call send to raise other
 * actions, and back presses are handed to the action listener.
 */
package com.calrinor.cinder.gui.widget.fragment;

import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;

public class Fragment extends Layer {
    private final FragmentID id;
    private ActionListener actionListener;
    private WindowListener windowListener;

    public Fragment(FragmentID id, Parent parent) {
        super(parent);
        this.id = id;
    }

    public Fragment(FragmentID id, Parent parent, LayoutType type, UIRectID rectID, int subLayoutResourceID) {
        super(parent, type, rectID, subLayoutResourceID);
        this.id = id;
    }

    public FragmentID getID() {
        return id;
    }

    /**
     * Returns false when no action listener is set, meaning the press was not consumed.
     */
    public boolean onBackPressed() {
        boolean consumed = false;
        if (null != actionListener) {
            consumed = actionListener.onBackPressed(this);
        }
        return consumed;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setWindowListener(WindowListener windowListener) {
        this.windowListener = windowListener;
    }

    @Override
    protected void onShow(boolean animate) {
        if (null != windowListener) {
            windowListener.onShow(this, animate);
        }
        if (null != actionListener) {
            // The boolean animate is boxed and passed as the action value.
            actionListener.onAction(FragmentAction.ON_SHOW, animate);
        }
    }

    @Override
    protected void onHide(boolean animate) {
        if (null != windowListener) {
            windowListener.onHide(this, animate);
        }
        if (null != actionListener) {
            actionListener.onAction(FragmentAction.ON_HIDE, animate);
        }
    }

    protected void send(FragmentAction action) {
        // Sends a null value, for actions that carry no data.
        send(action, null);
    }

    protected void send(FragmentAction action, Object value) {
        if (null != actionListener) {
            actionListener.onAction(action, value);
        }
    }

    /**
     * FragmentGroup sets this on its children so the group hears each show and hide.
     */
    public interface WindowListener {
        void onShow(Fragment fragment, boolean animated);
        void onHide(Fragment fragment, boolean animated);
    }

    public interface ActionListener {
        void onAction(FragmentAction action, Object value);
        boolean onBackPressed(Fragment fragment);
    }
}
