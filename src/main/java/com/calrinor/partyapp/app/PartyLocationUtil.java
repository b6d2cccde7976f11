/*
 * Static location helpers that reach Android services through the PartyApplication singleton, so
 * they work only after the application has been constructed.
 */
package com.calrinor.partyapp.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

public class PartyLocationUtil implements PartyPermissions {

    public static boolean hasLocationServices() {
        LocationManager manager = getLocationManager();
        // Only the network provider is checked, and a missing LocationManager counts as no
        // location services.
        return manager != null ? manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) : false;
    }

    public static boolean hasFineLocationPermission() {
        return PartyApplication.getInstance().checkCallingOrSelfPermission(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A null activity does nothing; otherwise this opens the system location settings screen.
     */
    public static void requestLocationServices(Activity activity) {
        if (activity != null) {
            Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivity(i);
        }
    }

    private static LocationManager getLocationManager() {
        return (LocationManager) PartyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }
}
