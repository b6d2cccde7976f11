/*
 * Carries one flyer request: it holds the location whose coordinates and codes FlyerHandler turns
 * into URL parameters, and receives the parsed flyers, which stay null until a response is
 * handled.
 */
package com.calrinor.partyapp.sys.rest.handler.flyer;

import com.calrinor.cinder.sys.work.rest.RestHandle;
import com.calrinor.partyapp.gui.context.geo.GeoLocation;
import com.calrinor.partyapp.sys.data.json.JSONFlyer;

/**
 * Handle for communicating with FlyerHandler.
 */
public class FlyerHandle extends RestHandle {

    private final GeoLocation location;
    private JSONFlyer[] flyers;

    protected FlyerHandle(GeoLocation location) {
        this.location = location;
    }

    public JSONFlyer[] getFlyers() {
        return flyers;
    }

    /**
     * Coordinates are rendered with String.valueOf, so a latitude of 48.5 becomes the text 48.5 in
     * the URL.
     */
    protected String getLatitude() {
        return String.valueOf(location.getLatitude());
    }

    protected String getLongitude() {
        return String.valueOf(location.getLongitude());
    }

    protected String getCountryCode() {
        return location.getCountryCode();
    }

    protected String getPostalCode() {
        return location.getPostalCode();
    }

    protected void setFlyers(JSONFlyer[] flyers) {
        this.flyers = flyers;
    }

    /**
     * Wraps a single flyer as a one-element array; a null flyer leaves any earlier value untouched
     * instead of clearing it.
     */
    protected void setFlyers(JSONFlyer flyer) {
        if (flyer != null) {
            this.flyers = new JSONFlyer[]{flyer};
        }
    }
}
