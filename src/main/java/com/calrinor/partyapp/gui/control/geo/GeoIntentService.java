/*
 * Turns a Location into an address off the main thread. request stores the raw fix in GeoContext
 * and starts this service with the Location as an extra. onHandleIntent, on IntentService's worker
 * thread and only when the network is available, reverse-geocodes the fix to one Address. It
 * stores a GeoLocation in GeoContext only if the country code, postal code and locality all pass
 * Util.valid. Geocoder failures are swallowed, so GeoContext then holds just the raw fix.
 */
package com.calrinor.partyapp.gui.control.geo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.cinder.sys.work.rest.util.NetworkUtil;
import com.calrinor.partyapp.gui.context.geo.GeoContext;
import com.calrinor.partyapp.gui.context.geo.GeoLocation;
import com.calrinor.util.Logger;

import java.util.List;
import java.util.Locale;

public class GeoIntentService extends IntentService {

    private static final Logger LOGGER = new Logger(GeoIntentService.class);
    private static final String NAME = "GeoIntentService";
    /**
     * Extra key shared by putExtra in request and getParcelableExtra in onHandleIntent; both must
     * use the same key.
     */
    private static final String DATA = "com.calrinor.partyapp.gui.controll.geo.LOCATION_DATA_EXTRA";

    private Geocoder geocoder;

    public GeoIntentService() {
        super(NAME);
    }

    public static boolean request(Context context, Location location) {
        // Runs before the null checks, so a null location is still passed to GeoContext, and the
        // fix is recorded even when no service can be started.
        GeoContext.getInstance().setGpsLocation(location);
        if (context == null || location == null) {
            return false;
        }
        Intent intent = new Intent(context, GeoIntentService.class);
        intent.putExtra(GeoIntentService.DATA, location);
        context.startService(intent);
        return true;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (NetworkUtil.getInstance().isNetworkAvailable()) {
            Location location = intent.getParcelableExtra(GeoIntentService.DATA);
            Geocoder geocoder = getGeocoder();

            if (location != null && geocoder != null) {
                try {
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    // Asks for at most one result and uses only the first; the lookup may block,
                    // which the worker thread allows.
                    List<Address> addrs = geocoder.getFromLocation(lat, lng, 1);

                    if (addrs != null && addrs.size() > 0) {
                        onHandleAddress(lat, lng, addrs.get(0));
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void onHandleAddress(double lat, double lng, Address addr) {
        String country;
        String zip;
        String city;

        if (addr != null) {
            country = addr.getCountryCode();
            zip = addr.getPostalCode();
            city = addr.getLocality();

            // A result missing any one field, for example the postal code, stores no GeoLocation
            // and leaves GeoContext's existing value in place.
            if (Util.valid(country, zip, city)) {
                GeoLocation geoLocation = new GeoLocation(lat, lng, country, zip, city);
                GeoContext.getInstance().setGeoLocation(geoLocation);
            }
        }
    }

    /**
     * Built once per service instance and reused; if construction throws, it stays null and
     * onHandleIntent skips the lookup.
     */
    private Geocoder getGeocoder() {
        if (geocoder == null) {
            try {
                geocoder = new Geocoder(this, Locale.getDefault());
            } catch (Exception e) {
            }
        }
        return geocoder;
    }
}
