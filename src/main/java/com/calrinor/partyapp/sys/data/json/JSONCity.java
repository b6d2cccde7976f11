/*
 * Wraps a city name parsed from JSON as a searchable key-value item, plus one shared entry that
 * stands for all cities.
 */
package com.calrinor.partyapp.sys.data.json;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.app.PartyApplication;
import com.calrinor.partyapp.sys.data.util.DataUtil;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;

import org.json.JSONObject;

public class JSONCity implements KeyValueItem {

    private static final String CITY = "city";
    /**
     * Carries the localized all-cities label and a null key, and is built once when the class is
     * initialized.
     */
    public static final JSONCity ALL_CITIES = new JSONCity();

    private final String key;
    private final String city;
    private final String lower;

    private JSONCity() {
        this.city = DataUtil.notNull(PartyApplication.getInstance().getString(R.string.all_cities));
        this.lower = city.toLowerCase();
        this.key = null;
    }

    private JSONCity(String city) {
        // Key and value are the same name; the lowercase copy is made once for matching.
        this.key = city;
        this.city = city;
        this.lower = city.toLowerCase();
    }

    public static JSONCity parse(JSONObject json) {
        String city = json.optString(CITY);

        // Returns null when the city field is missing or fails Util.valid.
        if (Util.valid(city)) {
            return new JSONCity(city);
        }

        return null;
    }

    @Override
    public int matches(String search) {
        return DataUtil.match(lower, search);
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return city;
    }

}
