package com.calrinor.partyapp.gui.context.geo;

/**
 * An immutable pair of coordinates in degrees
 * **/
public class GPSLocation {

	private final double latitude;
	private final double longitude;

	public GPSLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * True when both values are finite and in range: latitude within ±90, longitude within ±180.
	 * The range checks also fail for NaN and infinities.
	 */
	public static boolean hasCoordinates(double latitude, double longitude) {
		return latitude >= -90.0 && latitude <= 90.0
				&& longitude >= -180.0 && longitude <= 180.0;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
