/*
 * Fetches flyers for a place. request queues a FlyerHandle at low priority when a network and a
 * location are present. buildRequest sends the country code, postal code, latitude, longitude and
 * debug mode to the day flyer endpoint. onSuccess accepts either a JSON array or a single object
 * and stores the result on the handle.
 */
package com.calrinor.partyapp.sys.rest.handler.flyer;

import com.calrinor.cinder.sys.work.rest.RestStringHandler;
import com.calrinor.cinder.sys.work.rest.util.NetworkUtil;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.partyapp.gui.context.geo.GeoLocation;
import com.calrinor.partyapp.sys.data.json.JSONFlyer;
import com.calrinor.partyapp.sys.rest.util.PartyEndpoint;
import com.calrinor.partyapp.sys.rest.util.RestConstants;
import com.calrinor.partyapp.sys.rest.util.RestUtil;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for requesting flyer data from the PartyApp server.
 */
public class FlyerHandler extends RestStringHandler<FlyerHandle> {

    private static final FlyerHandler INSTANCE = new FlyerHandler();

    private FlyerHandler() {
        super(RestConstants.REST_CONFIG, null);
    }

    public static FlyerHandler getInstance() {
        return INSTANCE;
    }

    /**
     * @return {@link FlyerHandle} when network is available and location is not null, null otherwise.
     */
    public FlyerHandle request(GeoLocation location) {
        if (NetworkUtil.getInstance().isNetworkAvailable() && location != null) {
            return enqueue(new FlyerHandle(location), WorkHandle.Priority.LOW);
        }
        return null;
    }

    @Override
    protected Request buildRequest(FlyerHandle handle) {
        String countryCode = handle.getCountryCode();
        String postalCode = handle.getPostalCode();
        String lat = handle.getLatitude();
        String lon = handle.getLongitude();
        String debug = RestUtil.getDebugMode();
        return buildGetRequest(buildURL(PartyEndpoint.DAY_FLYER, countryCode, postalCode, lat, lon, debug));
    }

    @Override
    protected WorkHandle.Result onSuccess(FlyerHandle handle, String response) {
        try {
            // Only a body whose first character is an opening bracket is parsed as an array; any
            // other body, including one with leading whitespace, goes through the single-object
            // path.
            if (response.startsWith("[")) {
                handle.setFlyers(JSONFlyer.parse(new JSONArray(response)));
            } else {
                handle.setFlyers(JSONFlyer.parse(new JSONObject(response)));
            }
        } catch (JSONException ex) {
            logger().error(ex);
        }
        return WorkHandle.Result.FINISHED;
    }
}
