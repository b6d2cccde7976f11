/*
 * Exposes the Android fine-location permission name to classes implementing this interface.
 */
package com.calrinor.partyapp.app;

public interface PartyPermissions {

    String ACCESS_FINE_LOCATION = android.Manifest.permission.ACCESS_FINE_LOCATION;
}
