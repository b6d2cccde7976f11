/*
 * Fills in missing data on a detail screen during background passes. When the current context item
 * is a DETAIL screen, it reloads an event that names a voucher it doesn't carry. It also requests
 * the events of a location, and for a flyer it requests the event the flyer points to. Each
 * request handle is stored on the context item and polled on later passes until it is finished.
 * When a flyer's event arrives, the background step returns true and the foreground step sets the
 * top bar title, favorite star and gift icon.
 */
package com.calrinor.partyapp.gui.control;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.context.uil.ContextItem;
import com.calrinor.partyapp.gui.control.abs.PartyController;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.fragment.FragmentID;
import com.calrinor.partyapp.sys.data.json.JSONEvent;
import com.calrinor.partyapp.sys.data.json.JSONLocation;
import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.rest.handler.party.PartyHandle;
import com.calrinor.partyapp.sys.rest.handler.party.PartyHandler;
import com.calrinor.partyapp.sys.rest.handler.party.PartyURL;

@Keep
public class DetailController extends PartyController {
    private static DetailController instance;

    public DetailController() {
        super(1);
        // Each construction replaces the static instance, so getInstance returns the controller
        // created last, or null before any exists.
        instance = this;
    }

    public static DetailController getInstance() {
        return instance;
    }

    @Override
    protected boolean doInBackground() {
        final ContextItem item = MainContext.getInstance().item();
        // Only DETAIL items are processed; voucher detail, image and event-list items pass through
        // unchanged.
        if (item.fragmentID() == FragmentID.DETAIL) {
            updateVoucherInfoInBackground(item);
            updateLocationInfoInBackground(item);
            // The voucher and location steps only update the item; the flyer step alone decides
            // whether this pass reports progress.
            return updateFlyerInBackground(item);
        }
        return false;
    }

    @Override
    protected boolean onProgressUpdate() {
        final ContextItem item = MainContext.getInstance().item();
        if (item.fragmentID() == FragmentID.DETAIL) {
            updateFlyerInForeground(item);
        }
        return true;
    }

    @Override
    protected MainActivity getActivity() {
        if (super.getActivity() instanceof MainActivity) {
            return (MainActivity)super.getActivity();
        }
        return null;
    }

    private void updateVoucherInfoInBackground(final ContextItem item) {
        final JSONParty party = item.data();
        if (party instanceof JSONEvent) {
            final JSONEvent event = (JSONEvent)party;
            // Only events that carry a voucher ID but no voucher object are reloaded. The first
            // loaded item replaces the context data. Clearing the handle's list afterwards keeps a
            // later pass from applying it again.
            if (event.hasVoucherID() && !event.hasVoucher()) {
                final PartyHandle handle = item.handle();
                if (handle != null) {
                    if (handle.isFinished()) {
                        if (handle.itemCount() > 0) {
                            item.data(handle.getItems().get(0));
                            handle.getItems().clear();
                        }
                    }
                } else {
                    final PartyURL partyURL = PartyURL.getEventByID(event.getID());
                    item.handle(PartyHandler.getInstance().request(partyURL, 0, 0));
                }
            }
        }
    }

    private void updateLocationInfoInBackground(final ContextItem item) {
        // A location item gets its events request only while no handle is set, so later passes
        // don't repeat it.
        if (item.data() instanceof JSONLocation && item.handle() == null) {
            final PartyURL partyURL = PartyURL.getEventsByLocation(item.data().getID());
            item.handle(PartyHandler.getInstance().request(partyURL, 0, 50));
        }
    }

    private boolean updateFlyerInBackground(final ContextItem item) {
        // The condition holds only until the event is loaded; once data is set this step stops, so
        // true is returned just on the pass that fills it in.
        if (item.flyer() != null && item.data() == null) {
            final PartyHandle handle = item.handle();
            if (handle != null) {
                if (handle.isFinished()) {
                    if (handle.itemCount() > 0) {
                        item.data(handle.getItems().get(0));
                        handle.getItems().clear();
                        return true;
                    }
                }
            } else {
                final PartyURL partyURL = PartyURL.getEventByID(item.flyer().getEventID());
                item.handle(PartyHandler.getInstance().request(partyURL, 0, 0));
            }
        }
        return false;
    }

    private void updateFlyerInForeground(final ContextItem item) {
        final MainActivity activity = getActivity();
        // The foreground update waits for the loaded event and an attached main activity. The star
        // icon is swapped only for favorites, and the gift icon appears only when the event names
        // a voucher ID.
        if (item.flyer() != null && item.data() != null && activity != null) {
            activity.getTopBar().setTitle(item.topBarTitle());
            if (item.data().isFavorite()) {
                activity.getTopBar().change(TopBarIcon.STAR_O, TopBarIcon.STAR);
            }
            if (item.data().hasVoucherID()) {
                activity.getTopBar().show(TopBarIcon.GIFT);
            }
        }
    }
}
