/*
 * Launches the main activity, waits for the first page of events, scrolls to the list's end so the
 * second page loads, and then walks the adapter rows to check the date headers and start times. It
 * also collects the loaded event ids to check which ones lie inside the default radius. The
 * controller is taken through pause, stop and destroy at the end, so the activity finishes its
 * lifecycle.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.view.fragment.party.list.PartyListItem;
import com.calrinor.partyapp.sys.data.json.JSONEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** The events near the device, from the backend, in date order, paged by 25. */
@RunWith(RobolectricTestRunner.class)
public class EventsListTest {

    @Test
    public void eventsNearMeInDateOrderWithPaging() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();

        // The toast already says 27 while only 25 rows are loaded, so the number comes from the
        // server's total and not from the page on screen.
        AppHost.waitFor("first page", () -> AppHost.events(activity).size() == 25);
        assertEquals(activity.getString(R.string.partys_found_p, "27"), ShadowToast.getTextOfLatestToast());

        ListView list = AppHost.list(activity);
        // Selecting the last row is what asks for the next page. That page holds the remaining 2
        // events, so 25 + 2 = 27 is the whole result.
        list.setSelection(list.getAdapter().getCount() - 1);
        AppHost.waitFor("second page", () -> AppHost.events(activity).size() == 27);

        // Each date has one header, followed by its events; dates ascend.
        Set<String> headers = new HashSet<>();
        String group = null;
        long last = 0;
        // A date row opens a group, and every event row after it must carry that group.
        // headers.add returns false for a date seen before, which fails the test on a repeated
        // header.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            PartyListItem item = (PartyListItem) list.getAdapter().getItem(i);
            if (item.isDate()) {
                assertTrue(headers.add(item.getDate()));
                group = item.getDate();
            } else {
                JSONEvent event = (JSONEvent) item.getData();
                assertEquals(group, event.getGroup());
                // last starts at 0 and is not reset at a header, so start times must not fall
                // anywhere in the list, across groups as well as within one.
                assertTrue(event.getStartMillis() >= last);
                last = event.getStartMillis();
            }
        }
        // Needs at least four distinct dates, so the grouping is exercised and not just a single
        // header.
        assertTrue(headers.size() > 3);
        // Within the default 10 km only: the Potsdam event (131) is not listed, 101..127 are.
        Set<Long> ids = new HashSet<>();
        for (JSONEvent event : AppHost.events(activity)) {
            ids.add(event.getID());
        }
        assertTrue(ids.contains(101L) && ids.contains(127L));
        assertFalse(ids.contains(131L));

        controller.pause().stop().destroy();
    }
}
