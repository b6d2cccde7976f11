/*
 * Loads the country list from the server and publishes it to the shared DataHandler instead of
 * handing it back to the caller. Unlike ConfigHandler, request does not check network availability
 * before queuing. The request carries the debug mode and the current language, and onSuccess
 * parses the JSON array into JSONCountry objects.
 */
package com.calrinor.partyapp.sys.rest.handler.country;

import com.calrinor.cinder.sys.work.rest.RestHandle;
import com.calrinor.cinder.sys.work.rest.RestStringHandler;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.partyapp.sys.data.DataHandler;
import com.calrinor.partyapp.sys.data.json.JSONCountry;
import com.calrinor.partyapp.sys.rest.util.PartyEndpoint;
import com.calrinor.partyapp.sys.rest.util.RestConstants;
import com.calrinor.partyapp.sys.rest.util.RestUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handler for requesting the countries from the PartyApp server.
 */
public class CountryHandler extends RestStringHandler<RestHandle> {

    private static final CountryHandler INSTANCE = new CountryHandler();

    private CountryHandler() {
        super(RestConstants.REST_CONFIG, PartyEndpoint.GET_COUNTRIES);
    }

    public static CountryHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The returned handle carries no data; results are read from DataHandler once the work
     * finishes.
     */
    public RestHandle request() {
        return enqueue(new RestHandle());
    }

    @Override
    protected Request buildRequest(RestHandle handle) {
        return buildRequest(null, RestUtil.getDebugMode(), RestUtil.getLanguage());
    }

    @Override
    protected WorkHandle.Result onSuccess(RestHandle handle, String response) {
        try {
            JSONArray json = new JSONArray(response);
            // Entries that JSONCountry.parse rejects with null are dropped, so a response of five
            // objects with one unparsable yields four countries.
            List<JSONCountry> countries = new ArrayList<>(json.length());
            for (int i = 0; i < json.length(); i++) {
                JSONCountry country = JSONCountry.parse(json.getJSONObject(i));
                if (country != null) {
                    countries.add(country);
                }
            }
            // An empty result leaves the previously stored countries in place rather than clearing
            // them.
            if (!countries.isEmpty()) {
                DataHandler.getInstance().setCountries(countries);
            }
        } catch (JSONException ex) {
            logger().error(ex);
        }
        return WorkHandle.Result.FINISHED;
    }
}
