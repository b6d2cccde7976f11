/*
 * One row of the party list: either a party entry wrapping JSONParty data or a header row carrying
 * a string, plus a flag for the line drawn below an entry. isDate is true only when the header
 * string is not null.
 */
package com.calrinor.partyapp.gui.view.fragment.party.list;

import com.calrinor.partyapp.sys.data.json.JSONParty;

public class PartyListItem {
    private final JSONParty data;
    private final String date;
    private boolean line;

    public PartyListItem(JSONParty data) {
        this.data = data;
        date = null;
    }

    public PartyListItem(String date) {
        data = null;
        this.date = date;
    }

    public boolean isDate() {
        return date != null;
    }

    public String getDate() {
        return date;
    }

    public JSONParty getData() {
        return data;
    }

    public boolean hasLine() {
        return line;
    }

    public void setLine(boolean enable) {
        line = enable;
    }

    /**
     * Rows without data, such as headers, never match a filter and are never highlighted.
     */
    public boolean matches(String filter) {
        return data != null && data.matches(filter);
    }

    public boolean isHighlighted() {
        return data != null && data.isHighlighted();
    }
}
