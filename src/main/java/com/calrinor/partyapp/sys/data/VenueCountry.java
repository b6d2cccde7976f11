/*
 * Venue cache for one country, holding a country-wide list plus per-city lists. getVenues returns
 * a cached list when it is valid; otherwise it asks DataScheduler for the data and returns null.
 * setVenues stores incoming lists in the matching slot.
 */
package com.calrinor.partyapp.sys.data;

import com.calrinor.partyapp.sys.data.json.JSONVenue;
import com.calrinor.partyapp.sys.data.util.DataUtil;
import com.calrinor.partyapp.sys.task.scheduler.DataScheduler;

import java.util.HashMap;
import java.util.List;

public class VenueCountry extends DataUtil {

    /**
     * Keyed by DataUtil.key(cityId); a null city id uses the venues field instead.
     */
    private final HashMap<String, List<JSONVenue>> cities = new HashMap<>();
    private final String countryCode;
    private List<JSONVenue> venues;

    public VenueCountry(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean hasVenues(String cityId) {
        return cityId != null ? valid(cities.get(key(cityId))) : valid(venues);
    }

    public List<JSONVenue> getVenues(String cityId) {
        if (cityId != null) {
            List<JSONVenue> result = cities.get(key(cityId));
            if (valid(result)) {
                return result;
            }
            // A request is issued on every call while the list is missing, so repeated calls
            // repeat the request.
            DataScheduler.getInstance().requestVenues(countryCode, cityId);
        } else {
            if (valid(venues)) {
                return venues;
            }
            DataScheduler.getInstance().requestVenues(countryCode, null);
        }
        return null;
    }

    public void setVenues(String cityId, List<JSONVenue> venues) {
        // Invalid lists are ignored, so they never overwrite cached venues.
        if (valid(venues)) {
            if (cityId != null) {
                cities.put(key(cityId), venues);
            } else {
                this.venues = venues;
            }
        }
    }

}
