/*
 * Fetches the device location now and then through a three-state cycle. In AWAIT_GPS,
 * doInBackground waits until the fetch interval has passed since lastFetch and then switches to
 * SETUP_GPS. onProgressUpdate then registers this object as a listener on both the GPS and network
 * providers and moves to FETCH_GPS. The first fix that arrives while fetching removes the
 * listener, passes the fix to GeoIntentService, stamps lastFetch and returns to AWAIT_GPS.
 * onResume must supply the LocationManager first; until it does, registration fails and the state
 * stays at SETUP_GPS.
 */
package com.calrinor.partyapp.gui.control.geo;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.partyapp.app.PartyConstants;
import com.calrinor.partyapp.app.PartyLocationUtil;
import com.calrinor.partyapp.gui.control.abs.PartyController;

@Keep
public class GeoController extends PartyController implements LocationListener {

    private static final long MIN_TIME = 500;
    private static final float MIN_DISTANCE = 25f;
    private static final String NETWORK_PROVIDER = "network";
    private static final String GPS_PROVIDER = "gps";

    /**
     * Assigned by every constructor call, so getInstance returns the most recently created
     * controller, or null before any exists.
     */
    private static GeoController instance;

    private LocationManager locationManager;
    /**
     * Starts in AWAIT_GPS with lastFetch at 0, so the first doInBackground sees a huge elapsed
     * time and goes straight to SETUP_GPS.
     */
    private State state = State.AWAIT_GPS;
    /**
     * Stops enableLocationListener from registering twice or removing updates that were never
     * requested.
     */
    private boolean registered;
    private long lastFetch;

    public GeoController() {
        super(1);

        instance = this;
    }

    public static GeoController getInstance() {
        return instance;
    }

    public boolean isFetchingLocation() {
        return state == State.FETCH_GPS;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first fix of a fetch is used; removing the listener right away makes later
        // updates from either provider fall outside FETCH_GPS.
        if (state != State.FETCH_GPS) {
            return;
        }
        enableLocationListener(false);
        GeoIntentService.request(getActivity(), location);
        // Stamped only after a real fix, so the next fetch waits a full interval from this moment.
        lastFetch = System.currentTimeMillis();
        state = State.AWAIT_GPS;
    }

    @Override
    protected void onResume(CinderActivity activity) {
        super.onResume(activity);

        // The manager is looked up once and kept; while it is null, enableLocationListener changes
        // nothing and returns false.
        if (locationManager == null) {
            if (activity != null) {
                locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            }
        }
    }

    @Override
    protected void onPause(CinderActivity activity) {
        super.onPause(activity);

        // Cancels an unfinished fetch without touching lastFetch, so if the interval has already
        // passed, the next doInBackground starts a new fetch at once.
        if (state == State.FETCH_GPS) {
            enableLocationListener(false);
            state = State.AWAIT_GPS;
        }
    }

    @Override
    protected boolean doInBackground() {
        boolean setup = false;
        long current = 0;

        // FETCH_GPS has no case and returns false while it waits for a fix. SETUP_GPS keeps
        // returning true, so a failed registration is tried again on every round.
        switch (state) {
            case AWAIT_GPS:
                current = System.currentTimeMillis();
                // refetch the location at most every five minutes
                if (current - lastFetch >= PartyConstants.GPS_FETCH_INTERVAL) {
                    state = State.SETUP_GPS;
                    setup = true;
                }
                break;
            case SETUP_GPS:
                setup = true;
                break;
        }
        return setup;
    }

    @Override
    protected boolean onProgressUpdate() {
        // Only a successful registration moves the state to FETCH_GPS; otherwise the state stays
        // at SETUP_GPS for a retry. The method always returns true.
        if (state == State.SETUP_GPS) {
            if (enableLocationListener(true)) {
                state = State.FETCH_GPS;
            }
        }
        return true;
    }

    /**
     * Registers or removes the listener as asked and returns whether it is registered afterwards.
     * Without a manager or fine location permission, nothing changes and the current flag is
     * returned. A SecurityException is swallowed and leaves the flag as it was.
     */
    private boolean enableLocationListener(boolean enabled) {
        if (locationManager != null && PartyLocationUtil.hasFineLocationPermission()) {
            try {
                if (enabled && !registered) {
                    // Both providers feed the same listener, with updates limited to one per 500
                    // ms and to moves of at least 25 m.
                    locationManager.requestLocationUpdates(GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
                    locationManager.requestLocationUpdates(NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
                    registered = true;
                    // Publishes a cached fix at once, before any fresh one arrives; this changes
                    // neither state nor lastFetch.
                    setupLastKnownLocation();
                } else if (!enabled && registered) {
                    locationManager.removeUpdates(this);
                    registered = false;
                }
            } catch (SecurityException e) {
            }

        }
        return registered;
    }

    /**
     * Called only right after a registration, where locationManager is known to be non-null. The
     * GPS fix is preferred, and the network fix is tried only if GPS has none.
     */
    private void setupLastKnownLocation() {
        if (PartyLocationUtil.hasFineLocationPermission()) {
            Location location;

            try {
                location = locationManager.getLastKnownLocation(GPS_PROVIDER);
                if (location != null) {
                    GeoIntentService.request(getActivity(), location);
                } else {
                    location = locationManager.getLastKnownLocation(NETWORK_PROVIDER);
                    if (location != null) {
                        GeoIntentService.request(getActivity(), location);
                    }
                }
            } catch (SecurityException e) {
            }
        }
    }

    @Override
    protected long getInterval() {
        // Period reported to the base Controller, separate from the fetch interval that
        // doInBackground checks.
        return PartyConstants.GPS_TASK_INTERVAL;
    }

    /**
     * The provider status callbacks are deliberately empty; only onLocationChanged drives the
     * cycle.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    enum State {
        AWAIT_GPS,
        SETUP_GPS,
        FETCH_GPS
    }
}
