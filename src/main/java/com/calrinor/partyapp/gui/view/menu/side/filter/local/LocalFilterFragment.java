/*
 * Side-menu panel for local search that lists radius choices through a FilterListProvider for
 * RADIUS and stores the tapped one in FilterContext.
 */
package com.calrinor.partyapp.gui.view.menu.side.filter.local;

import android.view.View;
import android.widget.AdapterView;

import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.context.FilterContext;
import com.calrinor.partyapp.gui.view.menu.side.SideMenu;
import com.calrinor.partyapp.gui.view.menu.side.filter.FilterListFragment;
import com.calrinor.partyapp.gui.view.menu.side.filter.FilterListProvider;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;
import com.calrinor.partyapp.sys.data.type.Radius;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;

public class LocalFilterFragment extends FilterListFragment {

    public LocalFilterFragment(final SideMenu menu) {
        super(menu);
        setup(new FilterListProvider(FilterID.RADIUS));
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final KeyValueItem item = getProvider().item(position);

        // Only Radius items are stored and marked selected, but the menu closes after any tap.
        if (item instanceof Radius) {
            FilterContext.getInstance().setValue(FilterID.RADIUS, item);
            setSelected(item);
        }
        getMenu().hide();
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        getMenu().getTopBar().setup(R.string.side_top_bar_local_search);

        // Re-marks the stored radius each time the panel opens, so the highlighted row matches
        // FilterContext.
        setSelected(FilterContext.getInstance().getValue(FilterID.RADIUS));
    }
}
