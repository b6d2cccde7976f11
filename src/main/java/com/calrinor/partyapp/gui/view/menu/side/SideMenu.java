/*
 * Hosts the side panel as a stack of SideFragments, showing only the top one in its frame layout,
 * with a SideTopBar built on the same parent. The four fragments are created once in the
 * constructor and reused: setup resets the stack to a single fragment, setupFilterList pushes the
 * filter list on top, and popFragment or the top-bar arrow returns to the one below. Only the top
 * fragment receives update calls, and hide hands control back to the slide view.
 */
package com.calrinor.partyapp.gui.view.menu.side;

import com.calrinor.cinder.gui.activity.util.InputUtil;
import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.view.menu.side.filter.FilterListFragment;
import com.calrinor.partyapp.gui.view.menu.side.filter.FilterListProvider;
import com.calrinor.partyapp.gui.view.menu.side.filter.global.GlobalFilterFragment;
import com.calrinor.partyapp.gui.view.menu.side.filter.local.LocalFilterFragment;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;
import com.calrinor.partyapp.gui.view.menu.side.menu.DetailMenuFragment;
import com.calrinor.partyapp.gui.view.slide.SlideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SideMenu extends Layer implements SideTopBarListener
{
    /**
     * Every SideMenuID value is mapped in the constructor, so lookups in setup never yield null.
     */
    private final HashMap<SideMenuID, SideFragment> fragments = new HashMap<> ();
    /**
     * Back stack; the last element is the fragment whose layout is currently attached.
     */
    private final List<SideFragment> stack = new ArrayList<> ();
    private final SlideView slideView;
    private final SideTopBar topBar;

    public SideMenu (Parent parentView, SlideView slideView) {
        super (parentView);
        this.slideView = slideView;

        setFrameLayout (RectID.SIDE_MENU_LAYOUT);
        attach();

        topBar = new SideTopBar (parentView,this);
        fragments.put (SideMenuID.LOCAL_SEARCH, new LocalFilterFragment (this));
        fragments.put (SideMenuID.GLOBAL_SEARCH, new GlobalFilterFragment (this));
        fragments.put (SideMenuID.FILTER_LIST, new FilterListFragment (this));
        fragments.put (SideMenuID.DETAIL_MENU, new DetailMenuFragment (this));
    }

    public void update() {
        if (!stack.isEmpty())
            stack.get (stack.size() - 1).update();
    }

    public void setupFilterList (FilterID id) {
        FilterListProvider provider = new FilterListProvider (id);
        // Nothing is pushed for an invalid provider, for example CITY before a country is chosen.
        if (provider.isValid()) {
            topBar.setup (true, getUtil().getString (id.topBarResID));
            FilterListFragment fragment = (FilterListFragment)fragments.get (SideMenuID.FILTER_LIST);
            fragment.setup (provider);
            pushFragment (fragment, false);
        }
    }

    public void setup (SideMenuID id) {
        if (id != null)
            pushFragment (fragments.get (id), true);
    }

    @Override
    public void hide() {
        slideView.switchMain();
    }

    public SideTopBar getTopBar() {
        return topBar;
    }

    public void popFragment() {
        if (!stack.isEmpty()) {
            InputUtil.hideKeyboard (getUtil().getActivity());
            // All views are removed before the pop, so the old layout is detached even when
            // nothing remains; an emptied stack leaves the panel blank.
            getLayout().removeAllViews();
            stack.remove (stack.size() - 1);
            if (!stack.isEmpty()) {
                SideFragment fragment = stack.get (stack.size() - 1);
                fragment.activate();
                getLayout().addView (fragment.getLayout());
            }
        }
    }

    @Override
    public void onTopBarIconClick() {
        popFragment();
    }

    private void pushFragment (SideFragment fragment, boolean reset) {
        // A null fragment or a reset empties the stack; pushing a fragment that is already on the
        // stack adds a second entry for it.
        if ((fragment == null) || reset) {
            getLayout().removeAllViews();
            stack.clear();
        }
        if (fragment != null) {
            stack.add (fragment);
            fragment.activate();
            getLayout().removeAllViews();
            getLayout().addView (fragment.getLayout());
        }
    }
}
