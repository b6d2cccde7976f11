/*
 * Singleton cache for radius options, the country list and per-country city lists. The first valid
 * country list is stored once. From it a default country is chosen by matching the app language
 * code against country keys; that country is set as the country filter and its cities are
 * requested through DataScheduler. City lists are stored by setCities under the lower-cased
 * country code, and the getters return null when nothing is cached.
 */
package com.calrinor.partyapp.sys.data;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.app.PartyApplication;
import com.calrinor.partyapp.gui.context.FilterContext;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;
import com.calrinor.partyapp.sys.data.json.JSONCity;
import com.calrinor.partyapp.sys.data.json.JSONCountry;
import com.calrinor.partyapp.sys.data.type.Radius;
import com.calrinor.partyapp.sys.data.util.DataUtil;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;
import com.calrinor.partyapp.sys.task.scheduler.DataScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DataHandler extends DataUtil {

    private static final DataHandler INSTANCE = new DataHandler();

    /**
     * Filled with every Radius value in declaration order, and handed out as the live list.
     */
    private final List<Radius> radiusList = new ArrayList<>();
    private final HashMap<String, List<JSONCity>> cities = new HashMap<>();
    /**
     * Stays null until setCountries accepts a valid list.
     */
    private List<JSONCountry> countries;

    private DataHandler() {
        Collections.addAll(radiusList, Radius.values());
    }

    public static DataHandler getInstance() {
        return INSTANCE;
    }

    public List<Radius> getRadiusList() {
        return radiusList;
    }

    public boolean hasCountries() {
        return valid(countries);
    }

    public List<JSONCountry> getCountries() {
        return countries;
    }

    public void setCountries(List<JSONCountry> countries) {
        // Once hasCountries() is true, later lists are ignored, even if their contents differ.
        if (!hasCountries() && valid(countries)) {
            this.countries = countries;

            // Set the initial country filter
            JSONCountry country = getDefaultCountry();
            // When no country matches the language code, no filter is set and no cities are
            // requested.
            if (country != null) {
                FilterContext.getInstance().setValue(FilterID.COUNTRY, country);
                requestCities(country.getKey());
            }
        }
    }

    public boolean hasCities(String countryCode) {
        // Codes are lower-cased, so "DE" and "de" refer to the same entry.
        return Util.valid(countryCode) && cities.containsKey(countryCode.toLowerCase());
    }

    public void requestCities(String countryCode) {
        // Only delegates to DataScheduler; the city cache itself is filled through setCities.
        DataScheduler.getInstance().requestCities(countryCode);
    }

    public List<JSONCity> getCities(String countryCode) {
        return Util.valid(countryCode) ? cities.get(countryCode.toLowerCase()) : null;
    }

    /**
     * Linear search by value. The result is null for an invalid country code, an uncached country,
     * or no matching city.
     */
    public KeyValueItem getCity(String countryCode, String cityId) {
        List<JSONCity> list = getCities(countryCode);
        if (list != null) {
            for (JSONCity city : list) {
                if (city.getValue().equals(cityId)) {
                    return city;
                }
            }
        }
        return null;
    }

    public void setCities(String countryCode, List<JSONCity> cities) {
        // Null or empty lists are dropped, so they never replace a list already cached and
        // hasCities stays unchanged.
        if (Util.valid(countryCode) && cities != null && !cities.isEmpty()) {
            String key = countryCode.toLowerCase();
            this.cities.put(key.toLowerCase(), cities);
        }
    }

    private JSONCountry getDefaultCountry() {
        if (countries != null) {
            String languageCode = PartyApplication.getInstance().getLanguageCode();
            for (JSONCountry country : countries) {
                // Only the key is lower-cased, so a key "DE" matches the language code "de" but
                // not "DE". The first match wins.
                if (country.getKey().toLowerCase().equals(languageCode)) {
                    return country;
                }
            }
        }
        return null;
    }

}
