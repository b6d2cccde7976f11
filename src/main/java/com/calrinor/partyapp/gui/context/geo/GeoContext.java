package com.calrinor.partyapp.gui.context.geo;

import android.location.Location;

import com.calrinor.partyapp.gui.context.FilterContext;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;
import com.calrinor.partyapp.sys.data.DataHandler;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;

/**
 * Singleton: Holds an GPS and eventually GEO location at runtime
 * **/
public class GeoContext {

	private static final GeoContext INSTANCE = new GeoContext();

	private GPSLocation gpsLocation;
	private GeoLocation geoLocation;

	private GeoContext() {}

	public static GeoContext getInstance() {
		return INSTANCE;
	}

	/**
	 * @return the GeoLocation if valid otherwise the GPS Location if valid null if none is available
	 * **/
	public GPSLocation getGpsLocation() {
		// GeoLocation extends GPSLocation, so the enriched location wins once set and later raw
		// fixes stay hidden behind it.
		return (geoLocation != null) ? geoLocation : gpsLocation;
	}

	/**
	 * Null locations or coordinates rejected by hasCoordinates keep the previous fix.
	 */
	public void setGpsLocation(Location location) {
		if (location != null) {
			double lat = location.getLatitude();
			double lon = location.getLongitude();
			if (GPSLocation.hasCoordinates(lat, lon)) {
				gpsLocation = new GPSLocation(lat, lon);
			}
		}
	}

	public GeoLocation getGeoLocation() {
		return geoLocation;
	}

	public void setGeoLocation(GeoLocation location) {
		// Both fields are overwritten, so passing null also clears the last raw GPS fix.
		gpsLocation = location;
		geoLocation = location;
		if (geoLocation != null) {
			// Use the detected city only if no city is selected yet
			FilterContext context = FilterContext.getInstance();
			// A city already chosen by the user is kept; getCity may find no match, and then
			// nothing changes.
			if (!context.hasValue(FilterID.CITY)) {
				String countryCode = context.getCountryCode();
				String locality = location.getLocality();
				KeyValueItem city = DataHandler.getInstance().getCity(countryCode, locality);
				if (city != null) {
					context.setValue(FilterID.CITY, city);
				}
			}
		}
	}
}
