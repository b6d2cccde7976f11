/*
 * A fragment that builds its child fragments from a list of IDs when it is created and lets
 * callers show or hide a child by ID. It registers itself as the window listener of every child it
 * created, so subclasses hear each child's show and hide. hideOthers lets them leave a single
 * child up.
 */
package com.calrinor.cinder.gui.widget.fragment;

import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.widget.view.Parent;

public abstract class FragmentGroup extends Fragment implements Fragment.WindowListener {
    private final FragmentID[] ids;
    private final LayoutType type;
    private final UIRectID rectID;
    private Fragment[] fragments;

    public FragmentGroup(FragmentID id, Parent parent, FragmentID[] ids) {
        this(id, parent, ids, LayoutType.FRAME, UIRectID.MATCH);
    }

    public FragmentGroup(FragmentID id, Parent parent, FragmentID[] ids, LayoutType type, UIRectID rectID) {
        super(id, parent);
        this.ids = ids;
        this.type = type;
        this.rectID = rectID;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Lays out the group itself with no sub-layout resource before the children are created
        // with this group as their parent.
        setLayout(type, rectID, 0);

        fragments = new Fragment[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            fragments[i] = ids[i].instantiate(this);

            // An ID may instantiate null; such slots stay null and are skipped by find and
            // hideOthers.
            if (null != fragments[i]) {
                fragments[i].setWindowListener(this);
            }
        }
    }

    public void show(FragmentID id) {
        Fragment fragment = find(id);
        if (null != fragment) {
            fragment.show();
        }
    }

    public void hide(FragmentID id) {
        Fragment fragment = find(id);
        if (null != fragment) {
            fragment.hide();
        }
    }

    protected Fragment[] getFragments() {
        return fragments;
    }

    /**
     * Returns the first child whose ID is the same object as the given one, or null before
     * onCreate has run or when none matches.
     */
    protected Fragment find(FragmentID id) {
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                if (null != fragment && fragment.getID() == id) {
                    return fragment;
                }
            }
        }
        return null;
    }

    protected void hideOthers(FragmentID id, boolean animate) {
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                if (null != fragment && fragment.getID() != id) {
                    // Animated hiding goes through hide(); otherwise the child is detached
                    // instead.
                    if (animate) {
                        fragment.hide();
                    } else {
                        fragment.detach();
                    }
                }
            }
        }
    }
}
