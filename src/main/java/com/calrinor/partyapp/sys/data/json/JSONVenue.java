/*
 * Reads a venue from club JSON as a key and display-value pair for filtering. A shared ALL_VENUES
 * entry is built from a string resource instead of JSON.
 */
package com.calrinor.partyapp.sys.data.json;

import com.calrinor.partyapp.R;
import com.calrinor.partyapp.app.PartyApplication;
import com.calrinor.partyapp.sys.data.util.DataUtil;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;

import org.json.JSONObject;

public class JSONVenue implements KeyValueItem {

    /**
     * Has no JSON and a null key; its name comes from the all_venues string resource, read when
     * the class loads.
     */
    public static final JSONVenue ALL_VENUES = new JSONVenue();

    private static final String ID = "cl_id";
    private static final String NAME = "cl_name";
    private static final String CITY = "cl_ort";
    private final JSONObject json;
    private final String key;
    private final String name;
    private final String lower;

    private JSONVenue() {
        json = null;
        key = null;
        name = DataUtil.notNull(PartyApplication.getInstance().getString(R.string.all_venues));
        lower = name.toLowerCase();
    }

    private JSONVenue(JSONObject json) {
        this.json = json;
        name = DataUtil.notNull(json.optString(NAME));
        // The name doubles as the key, so venues with equal names share one key.
        key = name;
        lower = name.toLowerCase();
    }

    public static JSONVenue parse(JSONObject json) {
        // Both the id and the name keys must exist, though the id value itself is never read.
        return (((json != null) && json.has(ID) && json.has(NAME)) ? new JSONVenue(json) : null);
    }

    public String getCity() {
        // The ALL_VENUES entry has no city and gives null.
        return (json != null ? json.optString(CITY) : null);
    }

    @Override
    public int matches(String filter) {
        return DataUtil.match(lower, filter);
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return name;
    }
}
