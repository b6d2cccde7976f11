/*
 * A fragment that hosts a fixed set of view types and shows one view at a time. Views are created
 * lazily, one slot per type in the order of the types array. update picks the view named by the
 * current view context, fills it and brings it up. Each view's onShow calls back here so the other
 * views are hidden or detached.
 */
package com.calrinor.cinder.gui.widget.fragment;

import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.widget.view.Parent;

public class FragmentViewGroup extends Fragment {
    private final FragmentViewType[] types;
    private final FragmentView[] views;

    public FragmentViewGroup(FragmentID id, Parent parent, FragmentViewType[] types, UIRectID rectID) {
        this(id, parent, types, LayoutType.FRAME, rectID);
    }

    public FragmentViewGroup(FragmentID id, Parent parent, FragmentViewType[] types, LayoutType type, UIRectID rectID) {
        super(id, parent, type, rectID, 0);
        this.types = types;
        this.views = new FragmentView[types.length];
    }

    /**
     * A null group context is ignored; a null current view context hides the whole group; a view
     * context with a null view ID changes nothing.
     */
    public void update(FragmentViewGroupContext context) {
        if (null != context) {
            FragmentViewContext viewContext = context.getCurrentViewContext();
            if (null != viewContext) {
                FragmentViewID viewID = viewContext.getViewID();
                if (null != viewID) {
                    FragmentViewType viewType = viewID.type();
                    FragmentView view = get(viewType);
                    view.update(viewContext);
                    // While the group is not visible, the view is attached rather than shown; the
                    // group itself is shown a few lines below.
                    if (visible()) {
                        view.show();
                    } else {
                        view.attach();
                    }
                    onSetTitle(viewID.titleResID());
                    show();
                }
            } else {
                hide();
            }
        }
    }

    protected void show(FragmentViewType type) {
        FragmentView view = get(type);
        if (null != view) {
            if (visible()) {
                view.show();
            } else {
                view.attach();
            }
        }
    }

    protected void onSetTitle(int titleResID) {
        // default does nothing
    }

    /**
     * For example, with types {A, B}, get(B) finds index 1, creates views[1] on the first call and
     * returns that same view afterwards; a type missing from the array gives null.
     */
    protected FragmentView get(FragmentViewType type) {
        int index = indexOf(type);
        if (index != -1) {
            if (null == views[index]) {
                views[index] = type.instantiate(this);
            }
            return views[index];
        }
        return null;
    }

    /**
     * Called from FragmentView.onShow; every other view created so far is hidden when animating
     * and detached otherwise.
     */
    protected void onShow(FragmentView shown, boolean animate) {
        for (FragmentView view : views) {
            if (null != view && view != shown) {
                if (animate) {
                    view.hide();
                } else {
                    view.detach();
                }
            }
        }
    }

    private int indexOf(FragmentViewType type) {
        for (int i = 0; i < types.length; ++i) {
            if (types[i] == type) {
                return i;
            }
        }
        return -1;
    }
}
