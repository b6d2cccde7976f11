/*
 * Drives MainActivity through the location flow on a German-locale Robolectric device. With fine
 * location denied, it expects a permission request. Once the permission is granted but the network
 * provider is off, it expects the location-service dialog: No starts nothing, and Yes, shown after
 * more than 10 s, starts the location-source settings. With the provider back on, a simulated fix
 * must be geocoded to DE, 10115, Berlin and preset the city filter. The fix is the last known GPS
 * location read right after AppHost.locateDevice(), and that cached value is cleared before
 * launch, so the place has to come from the fix simulated later.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.context.FilterContext;
import com.calrinor.partyapp.gui.context.geo.GeoContext;
import com.calrinor.partyapp.gui.context.geo.GeoLocation;
import com.calrinor.partyapp.gui.control.geo.GeoController;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;
import com.calrinor.partyapp.sys.data.DataHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The permission prompt, the location-services request, and a fix geocoded into the place
 * that presets the city of the global filter. German device, as the default country needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class LocationTest {

    @Test
    public void permissionServicesAndGeocodedFix() {
        // Called only for its effect; the returned backend is not kept in this test.
        AppHost.backend();
        AppHost.locateDevice();
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Kept so the same location can be fed to the app's listener once it is registered.
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Cleared before setup so the first resume finds no cached GPS fix.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // With the network provider off, the granted state later leads to the services dialog
        // rather than a fix.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        // Without the permission the app asks for it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AppHost.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code must be 100, and only the fine-location permission may be asked for.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // Drops the intents started so far, so the later getNextStartedActivity checks see only
        // what the dialog answers start.
        shadowOf(activity).clearNextStartedActivities();

        // Granted, but location services are off: the request dialog; No closes it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A pause/resume cycle makes the activity look at the permission and the providers again,
        // now that the grant is in place.
        controller.pause().resume();
        // Time of the first prompt; the second prompt is timed from it.
        long asked = System.currentTimeMillis();
        AppHost.answerDialog(activity, R.string.dialog_location_service_info_title, com.calrinor.cinder.R.string.button_no);
        // No must not start any activity, so the settings screen stays closed.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Asked again no sooner than 10 s later; Yes opens the location settings.
        AppHost.waitFor("the countries and cities", () -> DataHandler.getInstance().hasCities("de"));
        // Waits real time, more than 10 000 ms after the first prompt, before the next resume may
        // show the dialog again.
        AppHost.waitFor("10 s", () -> System.currentTimeMillis() - asked > 10_000);
        controller.pause().resume();
        AppHost.answerDialog(activity, R.string.dialog_location_service_info_title, com.calrinor.cinder.R.string.button_yes);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Back with services on, a fix arrives and is geocoded; its city presets the filter.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        controller.pause().resume();
        // simulateLocation only reaches listeners that are already registered, so the fix is sent
        // only after GeoController reports that it is fetching.
        AppHost.waitFor("the location listener", () -> GeoController.getInstance().isFetchingLocation());
        shadowOf(manager).simulateLocation(fix);
        AppHost.waitFor("the place", () -> GeoContext.getInstance().getGeoLocation() != null);
        GeoLocation place = GeoContext.getInstance().getGeoLocation();
        assertEquals("DE", place.getCountryCode());
        assertEquals("10115", place.getPostalCode());
        assertEquals("Berlin", place.getLocality());
        // The key of the CITY filter value must equal the geocoded locality.
        assertEquals("Berlin", FilterContext.getInstance().getValue(FilterID.CITY).getKey());
        AppHost.tapIcon(activity, TopBarIcon.GLOBE);
        // After the globe tap, the right menu layout must contain the text Berlin.
        assertNotNull(AppHost.findText(activity.getSlideView().getRightMenuLayout().getLayout(), "Berlin"));

        // Runs the rest of the lifecycle so the activity is torn down at the end of the test.
        controller.pause().stop().destroy();
    }
}
