/*
 * Lists the server's REST endpoints as relative path templates, each paired with its HTTP method,
 * and exposes them through RestEndpoint for the request builders. Callers fill %s placeholders
 * positionally, so their argument order must follow each template. Paths ending in ? or / have no
 * placeholders. Every entry uses GET and reports the JSON media type.
 */
package com.calrinor.partyapp.sys.rest.util;

import com.calrinor.cinder.sys.work.rest.RestEndpoint;

import okhttp3.MediaType;

public enum PartyEndpoint implements RestEndpoint {

    GET_CONFIG(Method.GET, "getconfig?debugmode=%s"),
    GET_PRIVACY(Method.GET, "privacy?debugmode=%s"),
    GET_COUNTRIES(Method.GET, "geteventcountries?debugmode=%s&lang=%s"),
    GET_CITIES(Method.GET, "getcitybycountry/%s?debugmode=%s&lang=%s"),
    /**
     * GET_VENUES and GET_VENUES_BY_CITY share a path and differ only by the trailing city
     * parameter, so VenueHandler passes three arguments for the first and four for the second.
     */
    GET_VENUES(Method.GET, "getlocationsbycity?country=%s&lang=%s&debugmode=%s"),
    GET_VENUES_BY_CITY(Method.GET, "getlocationsbycity?country=%s&lang=%s&debugmode=%s&city=%s"),
    GET_EVENTS_BY_RADIUS(Method.GET, "geteventsbyradius?"),
    GET_EVENTS_BY_FILTER(Method.GET, "geteventsbyfilter?"),
    GET_EVENTS_BY_LOCATION(Method.GET, "geteventsbylocation/"),
    GET_EVENT_BY_ID(Method.GET, "event/"),
    GET_LOCATIONS_BY_RADIUS(Method.GET, "getlocationsbyradius?"),
    GET_LOCATIONS_BY_FILTER(Method.GET, "getlocationsbyfilter?"),
    SAFE_FAVORITE_EVENT(Method.GET, "savefavoriteevent/%s?device=%s&debugmode=%s"),
    DELETE_FAVORITE_EVENT(Method.GET, "deletefavoriteevent/%s?device=%s&debugmode=%s"),
    SAFE_FAVORITE_LOCATION(Method.GET, "savefavoritelocation/%s?device=%s&debugmode=%s"),
    DELETE_FAVORITE_LOCATION(Method.GET, "deletefavoritelocation/%s?device=%s&debugmode=%s"),
    /**
     * Five placeholders: two path segments, then latitude, longitude and debug mode.
     */
    DAY_FLYER(Method.GET, "dayflyer/%s/%s?lat=%s&lng=%s&debugmode=%s"),
    DOWNLOAD_VOUCHER(Method.GET, "downloadvoucher/%s?device=%s&debugmode=%s"),
    DEVALUE_VOUCHER(Method.GET, "devaluevoucher/%s?device=%s&debugmode=%s"),
    /**
     * There is no path segment to fill, so the first placeholder is the device.
     */
    CLICKED_ON_FLYER(Method.GET, "clickedonflyer/?device=%s&debugmode=%s"),
    CLICKED_ON_EVENT(Method.GET, "clickedonevent/%s?device=%s&postcode=%s&country=%s&debugmode=%s"),
    CLICKED_ON_LOCATION(Method.GET, "clickedonlocation/%s?device=%s&postcode=%s&country=%s&debugmode=%s");

    private final Method method;
    private final String path;

    PartyEndpoint(final Method pMethod,
                  final String pPath) {
        method = pMethod;
        path = pPath;
    }

    @Override
    public Method method() {
        return method;
    }

    @Override
    public MediaType type() {
        // Returns MEDIA_TYPE_JSON from RestEndpoint for every endpoint, whatever its method.
        return MEDIA_TYPE_JSON;
    }

    @Override
    public String path() {
        return path;
    }
}
