/*
 * Request handle carrying the country code whose cities CityHandler fetches and under which the
 * result is stored.
 */
package com.calrinor.partyapp.sys.rest.handler.city;

import com.calrinor.cinder.sys.work.rest.RestHandle;

public class CityHandle extends RestHandle {

    private final String countryCode;

    protected CityHandle(String countryCode) {
        this.countryCode = countryCode;
    }

    protected String getCountryCode() {
        return countryCode;
    }
}
