/*
 * Extends a GPSLocation's coordinates with country code, postal code and locality strings fixed at
 * construction. GeoContext prefers this type over a plain GPSLocation and uses its locality to
 * look up a filter city.
 */
package com.calrinor.partyapp.gui.context.geo;

/**
 * A GPS location enriched with postal and locality information
 * **/
public class GeoLocation extends GPSLocation {

	private final String countryCode;
	private final String postalCode;
	private final String locality;

	public GeoLocation(double latitude, double longitude, String countryCode, String postalCode, String locality) {
		super(latitude, longitude);
		this.countryCode = countryCode;
		this.postalCode = postalCode;
		this.locality = locality;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getLocality() {
		return locality;
	}
}
