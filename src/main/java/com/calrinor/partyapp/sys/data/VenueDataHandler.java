/*
 * Singleton that lazily creates one VenueCountry per country code, keyed by DataUtil.key, and
 * returns the same instance on later calls with an equivalent code.
 */
package com.calrinor.partyapp.sys.data;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.sys.data.util.DataUtil;

import java.util.HashMap;

public class VenueDataHandler extends DataUtil {

    private static final VenueDataHandler INSTANCE = new VenueDataHandler();

    private final HashMap<String, VenueCountry> countries = new HashMap<>();

    private VenueDataHandler() {
    }

    public static VenueDataHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for an invalid code. The VenueCountry receives the normalized key, which it
     * then passes in its scheduler requests.
     */
    public VenueCountry getCountry(String countryCode) {
        if (Util.valid(countryCode)) {
            String key = key(countryCode);
            if (!countries.containsKey(key)) {
                countries.put(key, new VenueCountry(key));
            }
            return countries.get(key);
        }
        return null;
    }

}
