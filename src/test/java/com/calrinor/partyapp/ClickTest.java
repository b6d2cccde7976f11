/*
 * Checks that taps on event rows are not reported to the backend while the device's place is
 * unknown, and that they are reported once a fix is geocoded, along with a later venue tap. The
 * test empties HostGeocoder.addresses, a static list the geocoding reads, before the activity
 * starts, and restores it before replaying a location fix. The counts come back from PartyBackend
 * per event or venue id.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.LocationManager;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.PartyBackend;

/**
 * Taps on events and venues are reported to the server, once the device's place is known
 * (flyer taps: FlyerTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ClickTest {

    @Test
    public void tapsAreQueuedUntilThePlaceIsKnownThenCounted() {
        PartyBackend backend = AppHost.backend();
        // The device gets a GPS fix, but with the address list emptied the geocoder finds no place
        // for it.
        AppHost.locateDevice();
        // A GPS fix, but the geocoder has no answer yet.
        List<Address> berlin = HostGeocoder.addresses;
        HostGeocoder.addresses = List.of();
        // setup() runs the activity through create, start, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AppHost.waitFor("the event list", () -> !AppHost.events(activity).isEmpty());

        AppHost.tapItem(activity, 101);
        AppHost.tapIcon(activity, TopBarIcon.CHEVRON_LEFT);
        AppHost.tapItem(activity, 102);
        AppHost.tapIcon(activity, TopBarIcon.CHEVRON_LEFT);
        // A fixed 2.5 second wait lets several CLICK ticks pass, so a zero count shows the taps
        // are being held, not just not yet sent.
        long until = System.currentTimeMillis() + 2500;
        AppHost.waitFor("a few CLICK ticks", () -> System.currentTimeMillis() > until);
        assertEquals(0, backend.eventClicks(101));

        // The next fix is geocoded: the queued taps go out, and so does a venue's.
        HostGeocoder.addresses = berlin;
        LocationManager manager = activity.getSystemService(LocationManager.class);
        // Replays the last known GPS location as a new fix, which is now geocoded with the
        // restored addresses.
        shadowOf(manager).simulateLocation(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        // Each queued tap is counted exactly once.
        AppHost.waitFor("the event clicks", () -> backend.eventClicks(101) == 1 && backend.eventClicks(102) == 1);
        AppHost.tapMenu(activity, R.string.list_menu_venues);
        AppHost.waitFor("the venue list", () -> !AppHost.ids(activity).isEmpty());
        AppHost.tapItem(activity, 2);
        AppHost.waitFor("the venue click", () -> backend.clubClicks(2) == 1);
        // The venue tap did not send event 101's click a second time.
        assertEquals(1, backend.eventClicks(101));

        controller.pause().stop().destroy();
    }
}
