/*
 * Fetches a country's venue list, optionally narrowed to one city, and stores it on that country's
 * VenueCountry. request checks the country code and enqueues a VenueHandle. The buildRequest and
 * onSuccess overrides then pick the GET endpoint and turn the response body into a list headed by
 * JSONVenue.ALL_VENUES. If VenueDataHandler does not know the country, the parsed list is
 * discarded.
 */
package com.calrinor.partyapp.sys.rest.handler.venue;

import android.net.Uri;

import com.calrinor.cinder.sys.work.rest.RestStringHandler;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.partyapp.sys.data.VenueCountry;
import com.calrinor.partyapp.sys.data.VenueDataHandler;
import com.calrinor.partyapp.sys.data.json.JSONVenue;
import com.calrinor.partyapp.sys.rest.util.PartyEndpoint;
import com.calrinor.partyapp.sys.rest.util.RestConstants;
import com.calrinor.partyapp.sys.rest.util.RestUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

public class VenueHandler extends RestStringHandler<VenueHandle> {

    private static final VenueHandler INSTANCE = new VenueHandler();

    public static VenueHandler getInstance() {
        return INSTANCE;
    }

    public VenueHandler() {
        super(RestConstants.REST_CONFIG, null);
    }

    /**
     * Returns null without enqueuing when the country code fails valid. The city is not checked
     * here, so a missing city falls through to the country-wide endpoint in buildRequest.
     */
    public VenueHandle request(final String pCountryCode, final String pCity) {
        if (valid(pCountryCode)) {
            return enqueue(new VenueHandle(pCountryCode, pCity));
        }

        return null;
    }

    @Override
    protected Request buildRequest(final VenueHandle pHandle) {
        final String _url;
        // Arguments follow the order of the path's %s placeholders: country, language, debug mode,
        // then city, percent-encoded like PartyURL's values.
        if (valid(pHandle.city)) {
            _url = buildURL(PartyEndpoint.GET_VENUES_BY_CITY, pHandle.countryCode, RestUtil.getLanguage(), RestUtil.getDebugMode(), Uri.encode(pHandle.city));
        } else {
            _url = buildURL(PartyEndpoint.GET_VENUES, pHandle.countryCode, RestUtil.getLanguage(), RestUtil.getDebugMode());
        }

        return buildGetRequest(_url);
    }

    @Override
    protected WorkHandle.Result onSuccess(final VenueHandle pHandle, final String pValue) {
        try {
            final JSONArray _json = new JSONArray(pValue);

            final List<JSONVenue> _venues = new ArrayList<>(_json.length());
            // ALL_VENUES always comes first, so even an empty array yields a one-entry list.
            _venues.add(JSONVenue.ALL_VENUES);
            for (int i = 0; i < _json.length(); i++) {
                final JSONVenue _venue = JSONVenue.parse(_json.getJSONObject(i));

                // Entries that JSONVenue.parse rejects are dropped, so the list can hold fewer
                // than the array's length plus one.
                if (null != _venue) {
                    _venues.add(_venue);
                }
            }

            // The list is stored under the requested city, which may be empty or null for the
            // country-wide request.
            final VenueCountry _venueCountry = VenueDataHandler.getInstance().getCountry(pHandle.countryCode);
            if (null != _venueCountry) {
                _venueCountry.setVenues(pHandle.city, _venues);
            }
        } catch (final JSONException e) {
            // A malformed body is only logged. The country's venues stay as they were, and the
            // work still reports FINISHED.
            logger().error(e);
        }
        return WorkHandle.Result.FINISHED;
    }
}
