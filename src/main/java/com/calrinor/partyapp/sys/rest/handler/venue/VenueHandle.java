/*
 * Carries the country code and optional city of one venue request from request through
 * buildRequest to onSuccess.
 */
package com.calrinor.partyapp.sys.rest.handler.venue;

import com.calrinor.cinder.sys.work.rest.RestHandle;

public class VenueHandle extends RestHandle {

    protected final String countryCode;
    protected final String city;

    protected VenueHandle(final String pCountryCode, final String pCity) {
        super();

        countryCode = pCountryCode;
        city = pCity;
    }

}
