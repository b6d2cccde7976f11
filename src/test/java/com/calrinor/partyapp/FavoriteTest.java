/*
 * Marks events and a venue as favourites, by the top-bar star and by the detail menu, and checks
 * the result in three places. These are the "events" shared preferences, the stub backend's
 * per-device record, and the "my events" and "my venues" lists. Local storage is checked right
 * after each tap, while the server state is polled with waitFor because the upload happens later.
 * Each step starts from the screen the previous step left, so the order of the steps matters.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.sys.util.DeviceID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Set;

import stubs.PartyBackend;

/** Favourites from the top-bar star and the detail menu, stored, sent and listed. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    @Test
    public void favouritesAreStoredSentAndListed() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        PartyBackend backend = AppHost.backend();
        // The backend records favourites per device id, so the server checks ask about this device
        // only.
        String device = DeviceID.getInstance().getID();
        // Local favourites sit in these preferences under "item_" plus the event id, for example
        // "item_101".
        SharedPreferences events = activity.getSharedPreferences("events", Context.MODE_PRIVATE);
        AppHost.waitFor("the event list", () -> !AppHost.events(activity).isEmpty());

        // No favourite venue yet: the empty list's info dialog, closed by OK.
        AppHost.tapMenu(activity, R.string.list_menu_my_venues);
        // The info dialog for the empty venue list has to be answered with OK before its count
        // title can be checked.
        AppHost.answerDialog(activity, R.string.dialog_no_favorite_venues_title, com.calrinor.cinder.R.string.button_ok);
        assertNotNull(AppHost.countTitle(activity, R.string.top_bar_my_venues_p, 0));

        // Event 101 by the top-bar star: stored at once.
        AppHost.tapMenu(activity, R.string.list_menu_events);
        // Going back to the events list reloads it, so the test waits for rows before tapping
        // event 101.
        AppHost.waitFor("the event list", () -> !AppHost.events(activity).isEmpty());
        AppHost.tapItem(activity, 101);
        // STAR_O is the unstarred icon; after the tap the bar must show STAR instead.
        AppHost.tapIcon(activity, TopBarIcon.STAR_O);
        assertNotNull(AppHost.icon(activity, TopBarIcon.STAR));
        assertTrue(events.contains("item_101"));

        // Event 102 by the detail menu, which then offers the removal.
        AppHost.tapIcon(activity, TopBarIcon.CHEVRON_LEFT);
        AppHost.tapItem(activity, 102);
        AppHost.tapIcon(activity, TopBarIcon.ELLIPSIS_V);
        View root = activity.getWindow().getDecorView();
        // The menu entry reads list_menu_no_favorite while the event is not a favourite. After the
        // tap it must read list_menu_favorite.
        AppHost.tap(root, activity.getString(R.string.list_menu_no_favorite));
        assertNotNull(AppHost.findText(root, activity.getString(R.string.list_menu_favorite)));
        assertNotNull(AppHost.icon(activity, TopBarIcon.STAR));
        assertTrue(events.contains("item_102"));
        // Equality with the set means both ids are stored on the server and nothing else is.
        AppHost.waitFor("both saved on the server", () -> backend.favouriteEvents(device).equals(Set.of(101L, 102L)));

        // Unstarred again: removed at once and deleted on the server.
        activity.onBackPressed();
        AppHost.idle();
        AppHost.tapIcon(activity, TopBarIcon.STAR);
        assertNotNull(AppHost.icon(activity, TopBarIcon.STAR_O));
        assertFalse(events.contains("item_102"));
        // Comparing with Set.of(101L) shows that only 102 was deleted and 101 stayed.
        AppHost.waitFor("102 deleted on the server", () -> backend.favouriteEvents(device).equals(Set.of(101L)));

        // Venue 1 from the venue list.
        AppHost.tapIcon(activity, TopBarIcon.CHEVRON_LEFT);
        AppHost.tapMenu(activity, R.string.list_menu_venues);
        AppHost.waitFor("the venue list", () -> !AppHost.ids(activity).isEmpty());
        AppHost.tapItem(activity, 1);
        AppHost.tapIcon(activity, TopBarIcon.STAR_O);
        AppHost.waitFor("venue 1 saved on the server", () -> backend.favouriteClubs(device).equals(Set.of(1L)));
        AppHost.tapIcon(activity, TopBarIcon.CHEVRON_LEFT);

        // The lists with their counts in the title.
        AppHost.tapMenu(activity, R.string.list_menu_my_events);
        // With one favourite, the title uses the _s string with 1, where the empty venue list used
        // the _p string with 0.
        assertNotNull(AppHost.countTitle(activity, R.string.top_bar_my_events_s, 1));
        AppHost.waitFor("my events", () -> AppHost.ids(activity).equals(List.of(101L)));
        AppHost.tapMenu(activity, R.string.list_menu_my_venues);
        assertNotNull(AppHost.countTitle(activity, R.string.top_bar_my_venues_s, 1));
        AppHost.waitFor("my venues", () -> AppHost.ids(activity).equals(List.of(1L)));
        // The empty-list dialog must not come back now that the venue list has an entry.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        controller.pause().stop().destroy();
    }
}
