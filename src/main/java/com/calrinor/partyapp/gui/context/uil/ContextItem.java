/*
 * Describes what one screen of the main view shows. Each constructor picks the fragment to open
 * from the kind of input it gets: a menu item, a party record, a party with an image URL, a party
 * with an event handle, or a flyer. The other fields hold the data that screen needs. The party
 * data and the request handle stay mutable, so a controller can store a lookup handle here and
 * later swap in the loaded record; the resumed flag is only stored for callers.
 */
package com.calrinor.partyapp.gui.context.uil;

import com.calrinor.partyapp.gui.view.fragment.FragmentID;
import com.calrinor.partyapp.gui.view.menu.list.ListMenuItem;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterGroup;
import com.calrinor.partyapp.sys.data.json.JSONEvent;
import com.calrinor.partyapp.sys.data.json.JSONFlyer;
import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.data.json.JSONPartyType;
import com.calrinor.partyapp.sys.data.json.JSONVoucher;
import com.calrinor.partyapp.sys.rest.handler.party.PartyHandle;

public class ContextItem {
    private final FragmentID fragmentID;
    private ListMenuItem item;
    private JSONParty data;
    private JSONFlyer flyer;
    private String url;
    private boolean resumed;
    private PartyHandle handle;

    public ContextItem(final ListMenuItem item) {
        this.fragmentID = FragmentID.fragmentId(item);
        this.item = item;
    }

    public ContextItem(final JSONParty data) {
        // Voucher-type parties open the voucher detail screen; every other party type opens the
        // regular detail screen.
        if (data.getType() == JSONPartyType.VOUCHER) {
            fragmentID = FragmentID.VOUCHER_DETAIL;
        } else {
            fragmentID = FragmentID.DETAIL;
        }
        this.data = data;
    }

    public ContextItem(final JSONParty data, final String url) {
        this.fragmentID = FragmentID.IMAGE;
        this.data = data;
        this.url = url;
    }

    public ContextItem(final JSONParty data, final PartyHandle handle) {
        this.fragmentID = FragmentID.DETAIL_EVENTS;
        this.data = data;
        this.handle = handle;
    }

    /**
     * A flyer item starts with null data, and data stays null until a controller loads the event
     * the flyer points to and sets it through data(JSONParty).
     */
    public ContextItem(final JSONFlyer flyer) {
        this.fragmentID = FragmentID.DETAIL;
        this.flyer = flyer;
    }

    public FragmentID fragmentID() {
        return fragmentID;
    }

    public ListMenuItem item() {
        return item;
    }

    public JSONParty data() {
        return data;
    }

    public void data(final JSONParty data) {
        this.data = data;
    }

    public JSONFlyer flyer() {
        return flyer;
    }

    public String url() {
        return url;
    }

    public FilterGroup filterGroup() {
        return fragmentID.filterGroup();
    }

    public String topBarTitle() {
        // Null while no party data is set, which for a flyer item lasts until its event has been
        // loaded.
        if (data != null) {
            return data.getDetailTopBarTitle();
        }
        return null;
    }

    public boolean resumed() {
        return resumed;
    }

    public void resumed(final boolean resumed) {
        this.resumed = resumed;
    }

    public PartyHandle handle() {
        return handle;
    }

    public void handle(final PartyHandle handle) {
        this.handle = handle;
    }

    public JSONVoucher voucher() {
        // Returns the data itself when it is a voucher, or the voucher held by an event; otherwise
        // it returns null, which includes null data because instanceof is false for null.
        if (data instanceof JSONVoucher) {
            return (JSONVoucher)data;
        } else if (data instanceof JSONEvent) {
            return ((JSONEvent)data).getVoucher();
        } else {
            return null;
        }
    }
}
