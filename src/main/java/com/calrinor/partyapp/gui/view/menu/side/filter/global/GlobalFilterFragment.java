/*
 * Builds the side-menu panel of global filters: one FilterEntry per FilterID is created up front
 * and kept in a map, and setup() picks which of them appear, in FilterSetup order, for the current
 * group and area. Clicks on list filters hand off to the side menu's list screen, while date
 * filters open a DatePickerDialog whose result is written to the shared FilterContext. A timestamp
 * copied from FilterContext lets the panel refresh its rows only when the filter state has changed
 * since the last refresh.
 */
package com.calrinor.partyapp.gui.view.menu.side.filter.global;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.context.FilterContext;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.view.menu.side.SideFragment;
import com.calrinor.partyapp.gui.view.menu.side.SideMenu;
import com.calrinor.partyapp.gui.view.menu.side.filter.FilterEntry;
import com.calrinor.partyapp.gui.view.menu.side.filter.FilterEntryListener;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterArea;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterGroup;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterSetup;
import com.calrinor.partyapp.sys.data.type.DateItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class GlobalFilterFragment extends SideFragment implements FilterEntryListener, DatePickerDialog.OnDateSetListener {

    /**
     * Holds an entry for every FilterID, built once in the constructor, so setup() reuses rows
     * instead of recreating them and map.get never yields null.
     */
    private final HashMap<FilterID, FilterEntry> map = new HashMap<>();
    private final List<FilterEntry> entries = new ArrayList<>();
    private final LinearLayout entryLayout;
    /**
     * Last FilterContext timestamp the visible rows were refreshed against; updateEntries compares
     * against it to skip redundant refreshes.
     */
    private long updatedAt;
    private FilterSetup setup;

    public GlobalFilterFragment(final SideMenu menu) {
        super(menu);
        entryLayout = getUtil().createLinearLayout(RectID.MATCH_WRAP, LinearLayout.VERTICAL);

        add(entryLayout);

        for (FilterID filterID : FilterID.values()) {
            map.put(filterID, new FilterEntry(this, this, filterID));
        }
    }

    public void setup(final FilterGroup group, final FilterArea area) {
        final FilterSetup setup = FilterSetup.get(group, area);

        // A null setup, or the one already shown, leaves the current rows untouched, so repeated
        // activations with the same group and area do not rebuild the layout.
        if (setup != null && setup != this.setup) {
            this.updatedAt = FilterContext.getInstance().getUpdatedAt();
            this.setup = setup;

            // The list and the layout are emptied together so that entries always mirrors the rows
            // on screen.
            entries.clear();
            entryLayout.removeAllViews();

            for (FilterID filterID : setup.ids) {
                final FilterEntry entry = map.get(filterID);

                entry.update();

                entries.add(entry);
                entryLayout.addView(entry.getLayout());
            }
        }
    }

    @Override
    public void onFilterEntryClick(final FilterID filterID) {
        // Only LIST and DATE filters react; a TEXT filter click does nothing here.
        switch (filterID.type) {
            case LIST:
                setupList(filterID);
                break;
            case DATE:
                setupDate(filterID);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(final DatePicker picker, final int year, final int month, final int day) {
        // The tag set in setupDate tells which date filter the picker belongs to; a picker without
        // a FilterID tag is ignored.
        if (picker.getTag() instanceof FilterID) {
            final FilterID filterID = (FilterID) picker.getTag();

            FilterContext.getInstance().setDate(filterID, year, month, day);
            updateEntries();
        }
    }

    @Override
    protected void onUpdate() {
        updateEntries();
    }

    @Override
    protected void onActivate() {
        getMenu().getTopBar().setup(R.string.side_top_bar_global_search);
        setup(MainContext.getInstance().item().filterGroup(), FilterContext.getInstance().getFilterArea());

        // Refreshes every visible row on each activation, whether or not setup() just rebuilt
        // them.
        for (FilterEntry entry : entries) {
            entry.update();
        }
    }

    private void setupList(final FilterID filterID) {
        getMenu().setupFilterList(filterID);
    }

    private void setupDate(final FilterID filterID) {
        final DateItem dateItem = FilterContext.getInstance().getDate(filterID);

        int year;
        int month;
        int day;

        // Falls back to today when no date is stored; Calendar.MONTH is zero-based, which is the
        // month numbering DatePickerDialog takes and reports back in onDateSet.
        if (dateItem != null) {
            year = dateItem.getYear();
            month = dateItem.getMonth();
            day = dateItem.getDay();
        } else {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
        }

        final DatePickerDialog dialog = new DatePickerDialog(getUtil().getActivity(), this, year, month, day);

        dialog.getDatePicker().setTag(filterID);
        dialog.show();
    }

    private void updateEntries() {
        final long updatedAt = FilterContext.getInstance().getUpdatedAt();

        // Only a strictly newer timestamp triggers a refresh: if FilterContext still reports 5000
        // against a stored 5000, no row is updated.
        if (updatedAt > this.updatedAt) {
            this.updatedAt = updatedAt;

            for (FilterEntry entry : entries) {
                entry.update();
            }
        }
    }
}
