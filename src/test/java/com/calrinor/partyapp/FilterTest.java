/*
 * Drives the search bar and the two side-menu filters of the main activity; one test checks only
 * the URL builder. The methods run in name order, a_ to d_, and each test except b launches its
 * own activity. The helpers share one pattern: topBar opens a menu and waits out its slide, entry
 * taps a filter by its title, and pick waits for a choice row and clicks it. closeMenu returns to
 * the list, and expect polls until the list holds exactly the given ids. date sets a day through
 * the date picker dialog.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.ListView;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.context.geo.GPSLocation;
import com.calrinor.partyapp.gui.view.bar.search.SearchBarEditText;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;
import com.calrinor.partyapp.sys.rest.handler.party.PartyURL;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** Text search, local filter and global filter, in this order (the global filter leaves the venues list). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FilterTest {

    /** The keyboard search sends the text, × clears it, and so does an empty search. */
    @Test
    public void a_textSearchAndClear() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        View bar = activity.getTopBar().getLayout();
        // 25 ids is the full first page of the unfiltered list, used as the baseline each time the
        // search is cleared.
        AppHost.waitFor("the events near me", () -> AppHost.ids(activity).size() == 25);

        // the keyboard opens with the search bar and stays up on a tap on its search icon
        InputMethodManager keyboard = (InputMethodManager) activity.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The first tap on the hint opens the search field. The tap on its search icon after it
        // must not hide the keyboard again.
        AppHost.tap(bar, activity.getString(R.string.top_bar_search_hint));
        AppHost.tap(bar, activity.getString(R.string.icon_search));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // The helper checks that a "techno" search lists exactly 102 and 123.
        search(activity, "techno");
        // The remove icon clears the search. The list must return to its first page, and the hint
        // text must show again.
        AppHost.tap(bar, activity.getString(R.string.icon_remove));
        AppHost.waitFor("the list without search", () -> AppHost.ids(activity).size() == 25);
        assertNotNull(AppHost.findText(bar, activity.getString(R.string.top_bar_search_hint)));

        search(activity, "techno");
        // An empty search skips the helper's expect, and the wait below checks that the list
        // returned to its unfiltered first page.
        search(activity, "");
        AppHost.waitFor("the list after an empty search", () -> AppHost.ids(activity).size() == 25);

        controller.pause().stop().destroy();
    }

    /** Search text and venue reach the server as typed, "&" and all. */
    @Test
    public void b_searchKeepsAmpersand() {
        // Builds the URL directly, without an activity. Uri.getQueryParameter decodes the value,
        // so getting "Rock & Roll" back shows that "&" was encoded and did not split the query.
        PartyURL url = PartyURL.getEventsByFilter(new GPSLocation(AppHost.LAT, AppHost.LNG), "DE", "Berlin",
                "Rock & Roll Bar", "Rock & Roll", null, null);
        Uri uri = Uri.parse(url.getPath(-1, 0));
        assertEquals("Rock & Roll", uri.getQueryParameter("textsearch"));
        assertEquals("Rock & Roll Bar", uri.getQueryParameter("location"));
    }

    /** A radius picked in the side menu reloads the list with it. */
    @Test
    public void c_localRadiusReloadsList() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();

        // The map marker opens the local filter, and its radius choices appear as a list in the
        // right menu.
        topBar(activity, TopBarIcon.MAP_MARKER);
        pick(activity, "1 km");
        // This 1 km set has six events, 101 to 127, all at one club.
        expect(activity, 101, 107, 112, 117, 122, 127); // club 2 only

        topBar(activity, TopBarIcon.MAP_MARKER);
        pick(activity, "50 km");
        // At 50 km the Potsdam event 131 joins in, so the toast's total becomes 28, which is the
        // 27 of the default radius plus one.
        AppHost.waitFor("the Potsdam event", () -> AppHost.ids(activity).contains(131L));
        assertEquals(activity.getString(R.string.partys_found_p, "28"), ShadowToast.getTextOfLatestToast());

        controller.pause().stop().destroy();
    }

    /** Country, city, venue and dates picked in the side menu; events and venues by filter. */
    @Test
    public void d_globalFilterListsAndDates() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();

        // The globe opens the global filter in the right menu. Each of its choices only applies
        // once closeMenu returns to the list.
        topBar(activity, TopBarIcon.GLOBE);
        entry(activity, FilterID.COUNTRY);
        pick(activity, "Österreich");
        closeMenu(activity);
        expect(activity, 135, 136);

        topBar(activity, TopBarIcon.GLOBE);
        entry(activity, FilterID.CITY);
        pick(activity, "Wien");
        closeMenu(activity);
        expect(activity, 135);

        // A venue picked from the whole country selects its city.
        topBar(activity, TopBarIcon.GLOBE);
        entry(activity, FilterID.COUNTRY);
        pick(activity, "Deutschland");
        entry(activity, FilterID.VENUE);
        pick(activity, "Kellerbar Alex");
        // Picking the venue fills the city entry, so "Berlin" appears as text in the right menu.
        assertNotNull(AppHost.findText(rightMenu(activity), "Berlin"));
        closeMenu(activity);
        expect(activity, 101, 107, 112, 117, 122); // 127 lies beyond the default 14 days

        topBar(activity, TopBarIcon.GLOBE);
        entry(activity, FilterID.CITY);
        pick(activity, "Frankfurt am Main");
        closeMenu(activity);
        expect(activity, 133);

        topBar(activity, TopBarIcon.GLOBE);
        entry(activity, FilterID.CITY);
        pick(activity, "Berlin");
        // The dates are relative to today, taken from the JVM clock. The start is set to today +
        // 2, and the end to today + 1.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        date(activity, FilterID.DATE_FROM, day);
        day.add(Calendar.DAY_OF_MONTH, -1);
        date(activity, FilterID.DATE_UNTIL, day); // before the start: pulls the start back to it
        closeMenu(activity);
        expect(activity, 103, 106, 107);

        // The bars icon opens the main menu on the left. Its venues entry lists venues under the
        // same global filter, which is why this test runs last.
        AppHost.tap(activity.getTopBar().getLayout(), activity.getString(TopBarIcon.BARS.resID));
        AppHost.waitFor("the main menu", () -> !activity.getSlideView().isAnimating());
        AppHost.tap(activity.getSlideView().getLeftMenuLayout().getLayout(), activity.getString(R.string.list_menu_venues));
        expect(activity, 1, 2, 3, 4, 5);

        controller.pause().stop().destroy();
    }

    private static View rightMenu(MainActivity activity) {
        // The right side menu holds the filter entries and their choice lists.
        return activity.getSlideView().getRightMenuLayout().getLayout();
    }

    private static void search(MainActivity activity, String text) {
        View bar = activity.getTopBar().getLayout();
        // The search field may still be open from a previous search. The hint is tapped only when
        // the field is missing.
        if (AppHost.find(bar, SearchBarEditText.class) == null) {
            AppHost.tap(bar, activity.getString(R.string.top_bar_search_hint));
        }
        SearchBarEditText input = AppHost.find(bar, SearchBarEditText.class);
        input.setText(text);
        // IME_ACTION_SEARCH acts as the keyboard's search key, which starts the search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The non-empty searches here are all "techno", so the expected ids are fixed in the
        // helper.
        if (!text.isEmpty()) {
            expect(activity, 102, 123);
        }
    }

    private static void topBar(MainActivity activity, TopBarIcon icon) {
        AppHost.tap(activity.getTopBar().getLayout(), activity.getString(icon.resID));
        // Taps land on a menu that is still sliding unless the animation is waited out.
        AppHost.waitFor("the side menu", () -> !activity.getSlideView().isAnimating());
    }

    private static void entry(MainActivity activity, FilterID id) {
        // Filter entries are found by their title text, so the strings must match the menu
        // exactly.
        AppHost.tap(rightMenu(activity), activity.getString(id.titleResID));
    }

    /** Back closes the side menu, after a flyer that may have shown before it opened. */
    private static void closeMenu(MainActivity activity) {
        // The loop stops as soon as the slide view is centred, so one Back press is usually
        // enough. If two presses don't centre it, the assertion fails.
        for (int i = 0; i < 2 && !activity.getSlideView().isCentered(); i++) {
            activity.onBackPressed();
            AppHost.waitFor("the slide", () -> !activity.getSlideView().isAnimating());
        }
        assertTrue(activity.getSlideView().isCentered());
    }

    /** Waits for the side menu's list to offer the value, then taps that row. */
    private static void pick(MainActivity activity, String value) {
        // Choice lists load later, and the list view may not exist yet; position returns -1 for a
        // null list, so the wait simply keeps polling.
        AppHost.waitFor("the choice " + value, () -> position(AppHost.find(rightMenu(activity), ListView.class), value) >= 0);
        ListView list = AppHost.find(rightMenu(activity), ListView.class);
        int position = position(list, value);
        // The click uses no row view and passes the position as the id too.
        list.performItemClick(null, position, position);
        // idle runs the work the click posted before the next step checks the menu.
        AppHost.idle();
    }

    private static int position(ListView list, String value) {
        Adapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only KeyValueItem rows are matched, by their value text. For example, "Wien" at row
            // 3 returns 3, and no match returns -1.
            if (adapter.getItem(i) instanceof KeyValueItem && value.equals(((KeyValueItem) adapter.getItem(i)).getValue())) {
                return i;
            }
        }
        return -1;
    }

    private static void date(MainActivity activity, FilterID id, Calendar day) {
        entry(activity, id);
        // The entry tap has to open a DatePickerDialog as the latest dialog. Any other dialog
        // makes this cast fail.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, the same as updateDate expects, so it is passed without
        // adjustment.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Only the positive button applies the date to the filter.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** Waits until the list shows exactly these parties, in any order. */
    private static void expect(MainActivity activity, long... ids) {
        // A set ignores order and duplicates, but the equality still needs the exact ids. For
        // example, expect(activity, 135) keeps waiting while 136 is still listed.
        Set<Long> expected = new HashSet<>();
        for (long id : ids) {
            expected.add(id);
        }
        AppHost.waitFor("parties " + expected, () -> expected.equals(new HashSet<>(AppHost.ids(activity))));
    }
}
