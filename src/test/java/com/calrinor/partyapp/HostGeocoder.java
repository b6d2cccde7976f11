package com.calrinor.partyapp;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/**
 * The host's geocoder (registered in robolectric.properties): every Geocoder the app creates
 * answers a reverse lookup with the device's address that AppHost sets.
 */
@Implements(Geocoder.class)
public class HostGeocoder {

    static volatile List<Address> addresses = Collections.emptyList();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses.subList(0, Math.min(maxResults, addresses.size()));
    }
}
