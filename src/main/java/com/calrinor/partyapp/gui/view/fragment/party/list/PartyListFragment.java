/*
 * Shows a party list in a ListView, wrapped in a pull-to-refresh layout only when the provider
 * allows refreshing. Each onUpdate pulls data through PartyList and rebuilds the shown rows with
 * setup when something changed. It also keeps the refresh spinner in step with the provider and
 * requests the next page once the user has scrolled near the end. setup applies the current search
 * filter and inserts a group header row before each new group. An info text view can be set only
 * while no row is displayed, and setup removes it as soon as rows exist.
 */
package com.calrinor.partyapp.gui.view.fragment.party.list;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.app.PartyConstants;
import com.calrinor.partyapp.gui.control.MainController;
import com.calrinor.partyapp.gui.control.TopBarController;
import com.calrinor.partyapp.gui.control.util.ListInfoUtil;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.view.fragment.Fragment;
import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.data.party.PartyListProvider;

import java.util.ArrayList;
import java.util.List;

public class PartyListFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        View.OnClickListener {
    private final PartyListProvider provider;
    /**
     * Holds every fetched item; dstItems holds the filtered rows plus group headers, and the
     * adapter shows exactly those rows.
     */
    private final PartyList srcList;
    private final List<PartyListItem> dstItems;
    private final PartyListAdapter adapter;
    private final ListView listView;
    private final SwipeRefreshLayout layout;
    private final TextView infoView;
    /**
     * The last total reported to MainController, so the callback fires only when the count
     * changes.
     */
    private int total;
    /**
     * Mirrors whether the spinner is showing, so onUpdate calls setRefreshing only when the
     * provider's state differs from it.
     */
    private boolean refreshing;
    private String filter;

    public PartyListFragment(Parent parent, PartyListProvider provider) {
        super(parent);
        this.provider = provider;

        // views
        ActivityUtil util = getUtil();
        srcList = new PartyList(provider);
        dstItems = new ArrayList<>();
        adapter = new PartyListAdapter(util, dstItems);
        listView = util.createListView(RectID.MATCH);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        if (provider.isRefreshable()) {
            layout = new SwipeRefreshLayout(util.getActivity());
            layout.setOnRefreshListener(this);
            layout.addView(listView);
            add(layout);
        } else {
            layout = null;
            add(listView);
        }
        infoView = util.createTextView(RectID.MATCH, TextID.PARTY_LIST_INFO);
        infoView.setOnClickListener(this);
    }

    public void invalidate() {
        listView.invalidateViews();
    }

    //
    // on
    //

    @Override
    public void onRefresh() {
        if (layout != null) {
            // The provider's answer decides whether the spinner keeps running; false stops it at
            // once.
            refreshing = provider.refresh();
            layout.setRefreshing(refreshing);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(infoView))
            ListInfoUtil.getInstance().onInfoClick();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PartyListItem item = adapter.getItem(position);
        if (item != null && !item.isDate())
            MainController.getInstance().onPartyListItemClick(item.getData());
    }

    //
    // getter / setter
    //

    public boolean canSetInfoText() {
        return dstItems.isEmpty();
    }

    public void setInfoText(String text) {
        if (canSetInfoText()) {
            infoView.setText(text);
            // Removing before adding lets repeated calls re-add the info view without it already
            // being present.
            remove(infoView);
            add(infoView);
        }
    }

    //
    // on ui
    //

    @Override
    protected void onActivate() {
        invalidate();
    }

    @Override
    protected void onUpdate() {
        // Rows are rebuilt with the last search filter, so new data keeps the user's search.
        if (srcList.update())
            setup(filter);
        if (srcList.total() != total) {
            total = srcList.total();
            MainController.getInstance().onTotalListItemCountChanged(total);
        }
        adapter.update();
        if (layout != null) {
            if (refreshing) {
                if (!provider.isRefreshing()) {
                    layout.setRefreshing(false);
                    refreshing = false;
                }
            } else {
                if (provider.isRefreshing()) {
                    layout.setRefreshing(true);
                    refreshing = true;
                }
            }
        }
        // Requests more once the deepest drawn row falls within PAGING_BUFFER rows of the end. For
        // example, with 40 rows and a buffer of 10, drawing row 31 triggers a request.
        if (adapter.maxVisitedPosition() > dstItems.size() - PartyConstants.PAGING_BUFFER)
            provider.requestNextPage();
    }

    //
    // off ui
    //

    @Override
    protected void onSearch(String search) {
        setup(search);
    }

    private void setup(String filter) {
        this.filter = filter;
        // The rows are rebuilt from scratch every time; the source items are reused, and only
        // header rows are new objects.
        dstItems.clear();
        String lastGroup = null;
        PartyListItem lastItem = null;
        for (PartyListItem srcItem : srcList.items()) {
            if (this.filter != null && !this.filter.isEmpty())
                if (!srcItem.matches(this.filter))
                    continue;
            JSONParty srcData = srcItem.getData();
            // A header row is added when an item's group differs from the last header's group and
            // Util.valid accepts it; items whose group fails Util.valid join the current run
            // without a header. For example, groups A, A, B produce header A, item, item, header
            // B, item, and the second item's line is turned off.
            if (lastGroup == null || !lastGroup.equals(srcData.getGroup()))
                if (Util.valid(srcData.getGroup())) {
                    dstItems.add(new PartyListItem(srcData.getGroup()));
                    lastGroup = srcData.getGroup();
                    if (lastItem != null)
                        lastItem.setLine(false);
                }
            // Every kept item has its line turned on first, which restores lines that an earlier
            // setup turned off.
            srcItem.setLine(true);
            dstItems.add(srcItem);
            lastItem = srcItem;
        }
        // The info view stays in place when the filter matches nothing.
        if (!dstItems.isEmpty())
            remove(infoView);
        TopBarController.getInstance().updateListItemCount();
        // Resetting to -1 stops the scroll depth of the previous rows from triggering a page
        // request.
        adapter.resetMaxVisitedPosition();
        adapter.notifyDataSetChanged();
    }
}
