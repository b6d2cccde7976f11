/*
 * Starts the main activity with no network, GPS off and no location permission, and checks the
 * info text on the empty list. A tap on that text must make a new request for the fine location
 * permission. Connectivity, GPS and the permission are then restored, so the text changes to the
 * fetching message. A location fix then fills the list and removes the text.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.calrinor.partyapp.gui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The empty list explains what is missing; a tap asks for the location permission. */
@RunWith(RobolectricTestRunner.class)
public class ListInfoTest {

    @Test
    public void emptyListInfoTextsAndPermissionTap() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        LocationManager location = app.getSystemService(LocationManager.class);
        // The active network is saved so it can be put back later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Called only for its side effect, before the activity is built.
        AppHost.backend();
        // Built with Robolectric directly, so only the device state set above applies.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View fragment = activity.getFragmentView().getFragment().getLayout();

        String noPermission = activity.getString(R.string.info_no_permissions);
        // The three reasons are joined by blank lines in this order, and the whole text must
        // match.
        String offline = activity.getString(R.string.info_no_internet) + "\n\n"
                + activity.getString(R.string.info_no_gps) + "\n\n" + noPermission;
        AppHost.waitFor("the offline info", () -> AppHost.findText(fragment, offline) != null);
        // The request made on resume is kept, so assertNotSame can show that the tap made a
        // request of its own.
        ShadowActivity.PermissionsRequest onResume = shadowOf(activity).getLastRequestedPermission();
        AppHost.tap(fragment, offline);
        assertNotSame(onResume, shadowOf(activity).getLastRequestedPermission());
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Online with GPS and the permission, but no fix yet.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String fetching = activity.getString(R.string.info_gps_fetching);
        // No tap is needed here: the info switches to the fetching text as the state changes.
        AppHost.waitFor("the fetching info", () -> AppHost.findText(fragment, fetching) != null);

        // A fix fills the list and the info goes.
        AppHost.locateDevice();
        // The fix is the last known GPS location after AppHost.locateDevice, and it is pushed as a
        // new location update.
        Location fix = location.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        shadowOf(location).simulateLocation(fix);
        AppHost.waitFor("the events", () -> !AppHost.ids(activity).isEmpty());
        // Once the list has rows, the fetching text must be gone from the fragment.
        assertNull(AppHost.findText(fragment, fetching));

        controller.pause().stop().destroy();
    }
}
