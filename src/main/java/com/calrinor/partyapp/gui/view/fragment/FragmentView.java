/*
 * Container that switches between screens, one fragment per FragmentID. The constructor builds a
 * fragment for each of the nine IDs once, with each list screen bound to its own data provider,
 * and keeps them in a map for reuse. activate() swaps the visible fragment by clearing the layout,
 * deactivating the old fragment, then activating and attaching the new one; update() is forwarded
 * only to the fragment that is active.
 */
package com.calrinor.partyapp.gui.view.fragment;

import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.view.fragment.party.detail.PartyDetailFragment;
import com.calrinor.partyapp.gui.view.fragment.party.image.PartyImageFragment;
import com.calrinor.partyapp.gui.view.fragment.party.list.PartyListFragment;
import com.calrinor.partyapp.gui.view.fragment.party.voucher.PartyVoucherFragment;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterGroup;
import com.calrinor.partyapp.sys.data.party.detail.PartyDetailProvider;
import com.calrinor.partyapp.sys.data.party.favorite.PartyFavoriteProvider;
import com.calrinor.partyapp.sys.data.party.rest.PartyRestProvider;
import com.calrinor.partyapp.sys.data.party.voucher.PartyVoucherProvider;

import java.util.HashMap;

public class FragmentView
        extends Layer {
    /**
     * Filled once in the constructor and never changed, so a fragment object and its state survive
     * being switched away from and back to.
     */
    private final HashMap<FragmentID, Fragment> fragments;

    /**
     * The fragment shown now, or null before the first activate() or after an ID without a
     * fragment; update() and getFragment() both depend on this.
     */
    private Fragment fragment;

    public FragmentView(Parent parent) {
        super(parent);
        fragments = new HashMap<>();
        setFrameLayout(RectID.FRAGMENT_VIEW_LAYOUT);
        attach();


        PartyRestProvider eventsRestProvider = PartyRestProvider.getInstance(FilterGroup.EVENTS);
        PartyRestProvider venuesRestProvider = PartyRestProvider.getInstance(FilterGroup.VENUES);
        PartyFavoriteProvider eventsFavoriteProvider = PartyFavoriteProvider.getInstance(FilterGroup.EVENTS);
        PartyFavoriteProvider venuesFavoriteProvider = PartyFavoriteProvider.getInstance(FilterGroup.VENUES);
        PartyDetailProvider detailProvider = PartyDetailProvider.getInstance();
        PartyVoucherProvider voucherProvider = PartyVoucherProvider.getInstance();

        // Six screens share PartyListFragment and differ only in their provider: remote events and
        // venues, favourite events and venues, vouchers, and the events of a detail screen.
        PartyListFragment eventsFragment = new PartyListFragment(this, eventsRestProvider);
        PartyListFragment venuesFragment = new PartyListFragment(this, venuesRestProvider);

        PartyListFragment myEventsFragment = new PartyListFragment(this, eventsFavoriteProvider);
        PartyListFragment myVenuesFragment = new PartyListFragment(this, venuesFavoriteProvider);

        PartyListFragment voucherListFragment = new PartyListFragment(this, voucherProvider);
        PartyVoucherFragment voucherDetailFragment = new PartyVoucherFragment(this);

        PartyDetailFragment detailFragment = new PartyDetailFragment(this);
        PartyListFragment detailEventsFragment = new PartyListFragment(this, detailProvider);
        PartyImageFragment imageFragment = new PartyImageFragment(this);


        // Every FragmentID value gets an entry here, so activate() finds a fragment for any
        // non-null ID.
        fragments.put(FragmentID.EVENTS, eventsFragment);
        fragments.put(FragmentID.VENUES, venuesFragment);
        fragments.put(FragmentID.MY_EVENTS, myEventsFragment);
        fragments.put(FragmentID.MY_VENUES, myVenuesFragment);
        fragments.put(FragmentID.VOUCHER_LIST, voucherListFragment);
        fragments.put(FragmentID.VOUCHER_DETAIL, voucherDetailFragment);
        fragments.put(FragmentID.DETAIL, detailFragment);
        fragments.put(FragmentID.DETAIL_EVENTS, detailEventsFragment);
        fragments.put(FragmentID.IMAGE, imageFragment);
    }


    public void update() {
        if (fragment != null) {
            fragment.update();
        }
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Activating the ID that is already shown still deactivates and reactivates that same fragment
     * and attaches its layout again.
     */
    public void activate(FragmentID id) {
        // All child views are removed before the old fragment is deactivated, so only the new
        // fragment's layout stays attached.
        getLayout().removeAllViews();
        if (fragment != null) {
            fragment.deactivate();
        }
        // For a null or unmapped ID the map returns null, so the container stays empty and later
        // update() calls do nothing.
        fragment = fragments.get(id);
        if (fragment != null) {
            fragment.activate();
            add(fragment.getLayout());
        }
    }
}
