/*
 * Singleton that reports whether the GPS location provider is switched on. The LocationManager is
 * fetched from the application on the first isGPSEnabled() call rather than at class load, then
 * cached for later calls.
 */
package com.calrinor.cinder.sys.util;

import android.content.Context;
import android.location.LocationManager;

import com.calrinor.cinder.app.CinderApplication;

public class LocationUtil {

    private static final LocationUtil INSTANCE;

    /**
     * Null until first use; while the service lookup returns null it stays null, so the lookup is
     * tried again on the next call.
     */
    private LocationManager locationManager;

    static {
        INSTANCE = new LocationUtil();
    }

    private LocationUtil() {}

    public static LocationUtil getInstance() {
        return INSTANCE;
    }

    /**
     * False when no LocationManager could be obtained; otherwise whether the GPS provider is
     * enabled.
     */
    public boolean isGPSEnabled() {
        LocationManager locationManager = getLocationManager();
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    /**
     * Taken lazily from the application and cached.
     */
    private LocationManager getLocationManager() {
        if (locationManager == null) {
            locationManager = (LocationManager) CinderApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        }
        return locationManager;
    }
}
