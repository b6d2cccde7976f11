/*
 * Opens event 101's detail, then the top bar's ellipsis menu, and checks what each entry starts: a
 * maps route, a calendar insert, a share chooser, and an event link that becomes an app URI once a
 * certain package is installed. Before each test an EVENTS entry is pushed onto the shared
 * MainContext. A second test opens, through MainController, an event that has a date but no times
 * and checks that the calendar entry then starts nothing. Each started intent is read back with
 * shadowOf(activity).getNextStartedActivity, so the checks follow the tap order.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.CalendarContract;
import android.view.View;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.control.MainController;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.menu.list.ListMenuItem;
import com.calrinor.partyapp.sys.data.json.JSONEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The detail menu (top bar ⋮) and the intents it starts; a calendar entry without times. */
@RunWith(RobolectricTestRunner.class)
public class DetailMenuTest {

    @Before
    public void startAtEvents() {
        // Pushed before AppHost.launch, so the context already holds the event list when the
        // activity starts.
        MainContext.getInstance().push(ListMenuItem.EVENTS);
    }

    @Test
    public void menuStartsRouteCalendarShareAndFacebook() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        AppHost.waitFor("events", () -> AppHost.events(activity).size() == 25);
        // The list's own copy of event 101 gives the dates and millis that the menu and the
        // calendar intent must carry.
        JSONEvent event = AppHost.events(activity).stream().filter(e -> e.getID() == 101).findFirst().get();
        // A filter page titles the side menu's top bar first.
        String nearby = activity.getString(R.string.side_top_bar_local_search);
        AppHost.tap(activity, activity.getString(TopBarIcon.MAP_MARKER.resID));
        assertNotNull(AppHost.findText(root, nearby));

        AppHost.tapItem(activity, 101);
        // The ellipsis is tapped only once the slide view has settled at the centre.
        AppHost.waitFor("menu closed", () -> activity.getSlideView().isCentered() && !activity.getSlideView().isAnimating());
        AppHost.tap(activity, activity.getString(TopBarIcon.ELLIPSIS_V.resID));
        assertNull(AppHost.findText(root, nearby));
        // The menu header joins title, venue, address, a blank line, start, "until" and end with
        // newlines.
        assertNotNull(AppHost.findText(root, "Eröffnungsparty\nKellerbar Alex\n10178 Berlin, Alexanderplatz 3\n\n"
                + event.getStartDateTime() + "\nuntil\n" + event.getEndDateTime()));

        AppHost.tap(activity, activity.getString(R.string.list_menu_route));
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The route's destination is the venue's coordinates.
        assertEquals("http://maps.google.com/maps?daddr=52.5219,13.4132", route.getDataString());

        AppHost.tap(activity, activity.getString(R.string.list_menu_calendar));
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        // The calendar insert is an ACTION_EDIT with the event item type; begin and end are the
        // event's millis, and the venue name goes into the description.
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("vnd.android.cursor.item/event", calendar.getType());
        assertEquals(event.getStartMillis(), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(event.getEndMillis(), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals("Eröffnungsparty", calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("10178 Berlin, Alexanderplatz 3", calendar.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals("Kellerbar Alex", calendar.getStringExtra(CalendarContract.Events.DESCRIPTION));

        // The same link is both the share text and the target of the link entry.
        String facebook = "https://www.facebook.com/events/example101";
        AppHost.tap(activity, activity.getString(R.string.list_menu_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(facebook, share.getStringExtra(Intent.EXTRA_TEXT));

        // Without the Facebook app the web page opens, with it the app.
        AppHost.tap(activity, activity.getString(R.string.list_menu_facebook));
        // Without the package installed the web link itself is opened.
        assertEquals(facebook, shadowOf(activity).getNextStartedActivity().getDataString());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.facebook.katana";
        // Installing the package into the shadow package manager makes the same entry open an app
        // URI with the same event id.
        shadowOf(activity.getPackageManager()).installPackage(app);
        AppHost.tap(activity, activity.getString(R.string.list_menu_facebook));
        assertEquals("fb://event/example101", shadowOf(activity).getNextStartedActivity().getDataString());

        controller.pause().stop().destroy();
    }

    @Test
    public void calendarEntryNeedsTimes() throws Exception {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        // JSON with only a date field and no times, opened through the controller as if its list
        // row had been tapped.
        MainController.getInstance().onPartyListItemClick(JSONEvent.parse(new JSONObject(
                "{\"e_id\":901,\"e_eventtitel\":\"Ohne Zeit\",\"e_eventdatum\":\"2030-01-01\",\"cl_name\":\"Kellerbar Alex\","
                        + "\"cl_plz\":\"10178\",\"cl_ort\":\"Berlin\",\"cl_strasse\":\"Alexanderplatz\",\"cl_hausnr\":\"3\"}")));
        AppHost.tap(activity, activity.getString(TopBarIcon.ELLIPSIS_V.resID));

        AppHost.tap(activity, activity.getString(R.string.list_menu_calendar));
        // Null means that tapping the calendar entry started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        controller.pause().stop().destroy();
    }
}
