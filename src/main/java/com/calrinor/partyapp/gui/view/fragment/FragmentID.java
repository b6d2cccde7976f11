/*
 * Lists the screens that the fragment container can show, each tied to a top bar setup, an
 * optional filter group and a flag for whether the flyer overlay may appear over it. Only EVENTS
 * and VENUES carry a filter group and show the flyer; every other screen has a null group and no
 * flyer. fragmentId() converts a list menu selection into the screen it opens.
 */
package com.calrinor.partyapp.gui.view.fragment;

import com.calrinor.partyapp.gui.view.bar.top.TopBarSetup;
import com.calrinor.partyapp.gui.view.menu.list.ListMenuItem;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterGroup;

public enum FragmentID {
    EVENTS(TopBarSetup.PARTY_LIST, FilterGroup.EVENTS, true),
    VENUES(TopBarSetup.PARTY_LIST, FilterGroup.VENUES, true),
    VOUCHER_LIST(TopBarSetup.VOUCHER_LIST),
    VOUCHER_DETAIL(TopBarSetup.VOUCHER_DETAIL),
    MY_EVENTS(TopBarSetup.PARTY_LIST_F),
    MY_VENUES(TopBarSetup.PARTY_LIST_F),
    DETAIL(TopBarSetup.PARTY_DETAIL),
    DETAIL_EVENTS(TopBarSetup.PARTY_DETAIL_EVENTS),
    IMAGE(TopBarSetup.PARTY_IMAGE);

    /**
     * Menu items without a matching screen give null, so callers must check for it; passing that
     * null to FragmentView.activate leaves the container empty.
     */
    public static FragmentID fragmentId(final ListMenuItem listMenuItem) {
        switch (listMenuItem) {
            case EVENTS:
                return EVENTS;
            case VENUES:
                return VENUES;
            case VOUCHERS:
                return VOUCHER_LIST;
            case MY_EVENTS:
                return MY_EVENTS;
            case MY_VENUES:
                return MY_VENUES;
            default:
                return null;
        }
    }

    private final TopBarSetup topBarSetup;
    private final FilterGroup filterGroup;
    private final boolean showsFlyer;

    FragmentID(TopBarSetup topBarSetup, FilterGroup filterGroup, boolean showsFlyer) {
        this.topBarSetup = topBarSetup;
        this.filterGroup = filterGroup;
        this.showsFlyer = showsFlyer;
    }

    /**
     * Screens built with this constructor cannot be filtered and never show the flyer.
     */
    FragmentID(TopBarSetup topBarSetup) {
        this.topBarSetup = topBarSetup;
        this.filterGroup = null;
        this.showsFlyer = false;
    }

    public TopBarSetup topBarSetup() {
        return topBarSetup;
    }

    public FilterGroup filterGroup() {
        return filterGroup;
    }

    public boolean showsFlyer() {
        return showsFlyer;
    }
}
