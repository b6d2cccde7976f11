/*
 * Side panel that lists the items of one filter, lets the user narrow them with a search field,
 * and stores the tapped item as that filter's value. setup takes a FilterListProvider and tries to
 * load its items at once; if the provider has no data yet, each later update retries until the
 * items arrive and then fades the views in. itemsSrc holds the full list and itemsDst the filtered
 * subset behind the adapter.
 */
package com.calrinor.partyapp.gui.view.menu.side.filter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.activity.util.InputUtil;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.partyapp.app.PartyConstants;
import com.calrinor.partyapp.gui.context.FilterContext;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.ResID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.view.menu.side.SideFragment;
import com.calrinor.partyapp.gui.view.menu.side.SideMenu;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;
import com.calrinor.partyapp.sys.data.theme.ThemeColor;
import com.calrinor.partyapp.sys.data.theme.ThemeManager;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;

import java.util.ArrayList;
import java.util.List;

public class FilterListFragment extends SideFragment implements AdapterView.OnItemClickListener, TextWatcher
{
    private static final int ID_INPUT_VIEW = 100;
    /**
     * Full item list from the provider; the adapter never reads it directly.
     */
    private final List<KeyValueItem> itemsSrc = new ArrayList<> (PartyConstants.ESTIMATED_MAX_FILTER_LIST_ITEMS);
    /**
     * Visible subset; this instance is the adapter's backing list, so it is cleared and refilled,
     * never replaced.
     */
    private final List<KeyValueItem> itemsDst = new ArrayList<> (PartyConstants.ESTIMATED_MAX_FILTER_LIST_ITEMS);
    private final EditText inputView;
    private final ListView listView;
    private final FilterListAdapter adapter;
    private FilterListProvider provider;
    /**
     * True once the current provider has delivered its items, so later updates don't load them
     * again.
     */
    private boolean ready;

    public FilterListFragment (SideMenu menu) {
        super (menu, LayoutType.LINEAR);
        ActivityUtil util = getUtil();
        inputView = util.createEditText (RectID.FILTER_LIST_INPUT, TextID.FILTER_LIST_INPUT);
        inputView.addTextChangedListener (this);
        inputView.setId (ID_INPUT_VIEW);
        inputView.setBackground (null);
        add (inputView);
        ThemeManager.getInstance().addHintView (inputView, ThemeColor.BASE_COLOR);

        adapter = new FilterListAdapter (util, itemsDst);
        listView = util.createListView (RectID.MATCH);
        listView.setFooterDividersEnabled (false);
        listView.setOnItemClickListener (this);
        listView.setAdapter (adapter);
        add (listView);

        util.setLayoutType (LayoutType.LIST);
        View footerView = util.createView (RectID.FILTER_LIST_FOOTER);
        listView.addFooterView (footerView);
    }

    public void setup (FilterListProvider provider) {
        this.provider = provider;
        // The input stays hidden until the items load, and ready is cleared so the reused fragment
        // loads the new provider's items.
        inputView.setVisibility (View.GONE);
        itemsSrc.clear();
        itemsDst.clear();
        adapter.notifyDataSetInvalidated();
        ready = false;
        updateProvider();
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        // The position check skips the footer row, whose position equals the item count.
        if ((provider != null) && (position < itemsDst.size())) {
            KeyValueItem selected = itemsDst.get (position);
            FilterContext.getInstance().setValue (provider.getId(), selected);
            InputUtil.hideKeyboard (getUtil().getActivity());
            getMenu().popFragment();
        }
    }

    @Override
    public void beforeTextChanged (CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged (CharSequence text, int start, int before, int count) {
        // The text is lower-cased before matching, and items whose matches result is neither 1 nor
        // 2 are dropped; for example, results 2, 1, 0 for items A, B, C give the list B, A.
        String filter = text.toString().toLowerCase();
        itemsDst.clear();

        if (!filter.isEmpty()) {
            // closer matches (1) come before weaker ones (2)
            for (KeyValueItem item : itemsSrc) {
                if (item.matches (filter) == 1)
                    itemsDst.add (item);
            }
            for (KeyValueItem item : itemsSrc) {
                if (item.matches (filter) == 2)
                    itemsDst.add (item);
            }
        } else {
            itemsDst.addAll (itemsSrc);
        }
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void afterTextChanged (Editable s) {

    }

    @Override
    protected void onActivate() {

    }

    @Override
    protected void onUpdate() {
        // The fade runs only on the update that first delivers the items.
        if (updateProvider()) {
            fadeIn (inputView);
            fadeIn (listView);
        }
    }

    protected FilterListProvider getProvider() {
        return provider;
    }

    protected void setSelected (KeyValueItem selected) {
        adapter.setSelected (selected);
        adapter.notifyDataSetInvalidated();
    }

    private void fadeIn (View view) {
        // Only visible views are animated, so a hidden input field is not faded; alpha goes from 0
        // to 1 over 1000 ms.
        if (view.getVisibility() == View.VISIBLE) {
            view.setAlpha (0f);
            view.animate()
                    .setStartDelay (0)
                    .setDuration (1000)
                    .alpha (1f)
                    .start();
        }
    }

    private boolean updateProvider() {
        // Returns true only when this call loaded the items; a null list leaves ready false so the
        // next update tries again.
        if ((provider != null) && !ready) {
            List<? extends KeyValueItem> list = provider.getItems();
            if (list != null) {
                setup (provider.getId(), list);
                ready = true;
                return true;
            }
        }
        return false;
    }

    private void setup (FilterID id, List<? extends KeyValueItem> list) {
        // Clearing the text fires onTextChanged, which rebuilds itemsDst from the old itemsSrc;
        // the clears below discard that result.
        inputView.setText (null);
        // The search field is shown only for lists longer than the size limit in PartyConstants.
        boolean hasInput = (id != null) && (list != null) && (list.size() > PartyConstants.MAX_FILTER_LIST_SIZE_WITHOUT_SEARCH_INPUT);

        if (hasInput) {
            inputView.setHintTextColor (ResID.FILTER_INPUT_HINT.color());
            inputView.setVisibility (View.VISIBLE);
            inputView.setHint (id.topBarResID);
            InputUtil.focus (inputView);
        } else {
            inputView.setVisibility (View.GONE);
        }

        itemsSrc.clear();
        itemsDst.clear();
        if ((id != null) && (list != null)) {
            for (KeyValueItem item : list) {
                itemsSrc.add (item);
                itemsDst.add (item);
            }
        }

        // The filter's current FilterContext value becomes the marked row.
        setSelected (FilterContext.getInstance().getValue (id));
        listView.setAdapter (adapter);
    }
}
