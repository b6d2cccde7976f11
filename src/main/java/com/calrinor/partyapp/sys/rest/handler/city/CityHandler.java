/*
 * Fetches the city list for a country from the GET_CITIES endpoint and hands it to DataHandler.
 * request enqueues a CityHandle, buildRequest turns its country code plus debug mode and language
 * into the HTTP request, and onSuccess parses the response body into JSONCity entries stored under
 * that country code.
 */
package com.calrinor.partyapp.sys.rest.handler.city;

import com.calrinor.cinder.sys.work.rest.RestStringHandler;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.partyapp.sys.data.DataHandler;
import com.calrinor.partyapp.sys.data.json.JSONCity;
import com.calrinor.partyapp.sys.rest.util.PartyEndpoint;
import com.calrinor.partyapp.sys.rest.util.RestConstants;
import com.calrinor.partyapp.sys.rest.util.RestUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

public class CityHandler extends RestStringHandler<CityHandle> {

    private static final CityHandler INSTANCE = new CityHandler();

    public CityHandler() {
        super(RestConstants.REST_CONFIG, PartyEndpoint.GET_CITIES);
    }

    public static CityHandler getInstance() {
        return INSTANCE;
    }

    public CityHandle request(String countryCode) {
        // A country code that fails valid enqueues nothing and returns null.
        return valid(countryCode) ? enqueue(new CityHandle(countryCode)) : null;
    }

    @Override
    protected Request buildRequest(CityHandle handle) {
        return buildRequest(null, handle.getCountryCode(), RestUtil.getDebugMode(), RestUtil.getLanguage());
    }

    @Override
    protected WorkHandle.Result onSuccess(CityHandle handle, String body) {
        try {
            JSONArray array = new JSONArray(body);
            List<JSONCity> list = new ArrayList<>(array.length());
            // ALL_CITIES is added first, so even an empty array stores a one-entry list.
            list.add(JSONCity.ALL_CITIES);
            for (int i = 0; i < array.length(); i++) {
                // Entries that parse to null are dropped without logging.
                JSONCity each = JSONCity.parse(array.getJSONObject(i));
                if (each != null) {
                    list.add(each);
                }
            }
            if (!list.isEmpty()) {
                DataHandler.getInstance().setCities(handle.getCountryCode(), list);
            }
        } catch (JSONException e) {
            logger().error(e);
        }
        return WorkHandle.Result.FINISHED;
    }
}
