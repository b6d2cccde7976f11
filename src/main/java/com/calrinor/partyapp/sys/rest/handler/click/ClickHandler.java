/*
 * Reports clicks on flyers, events and locations to the server as GET requests. request enqueues a
 * ClickHandle at the lowest priority, buildRequest takes the endpoint from the handle's ClickType
 * and fills its URL arguments, and onSuccess only marks the handle as successful. The base
 * endpoint passed to super is null; each request supplies its own.
 */
package com.calrinor.partyapp.sys.rest.handler.click;

import com.calrinor.cinder.sys.work.rest.RestStringHandler;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.partyapp.gui.context.geo.GeoLocation;
import com.calrinor.partyapp.sys.rest.util.RestConstants;
import com.calrinor.partyapp.sys.rest.util.RestUtil;
import com.calrinor.partyapp.sys.util.DeviceID;

import okhttp3.Request;

public class ClickHandler extends RestStringHandler<ClickHandle> {

    private static final ClickHandler INSTANCE = new ClickHandler();

    private ClickHandler() {
        super(RestConstants.REST_CONFIG, null);
    }

    public static ClickHandler getInstance() {
        return INSTANCE;
    }

    public ClickHandle request(GeoLocation location, ClickType type, long id) {
        // A null location or type enqueues nothing and returns null; the id is not checked.
        return location != null && type != null ? enqueue(new ClickHandle(location, type, id), WorkHandle.Priority.LOWEST) : null;
    }

    @Override
    protected Request buildRequest(ClickHandle click) {
        switch (click.getType()) {
            case EVENT:
            case LOCATION:
                // Event and location clicks send item id, device id, postal code, country code and
                // debug mode, in that order.
                String itemID = String.valueOf(click.getId());
                String deviceID = DeviceID.getInstance().getID();
                String postalCode = click.getLocation().getPostalCode();
                String countryCode = click.getLocation().getCountryCode();
                String debugMode = RestUtil.getDebugMode();
                return buildGetRequest(buildURL(click.getType().endpoint, itemID, deviceID, postalCode, countryCode, debugMode));
            case FLYER:
                // Flyer clicks send only device id and debug mode.
                deviceID = DeviceID.getInstance().getID();
                debugMode = RestUtil.getDebugMode();
                return buildGetRequest(buildURL(click.getType().endpoint, deviceID, debugMode));
            default:
                return null;
        }
    }

    @Override
    protected WorkHandle.Result onSuccess(ClickHandle click, String body) {
        // The response body is ignored.
        click.setSuccess(true);
        return WorkHandle.Result.FINISHED;
    }
}
