/*
 * Covers the detail pages: event 101's detail and its linked description, venue 2's detail and its
 * six events, a flyer naming event 999, which the backend answers with 404, a detail whose image
 * fails to load or is empty, and a list row rebound while its old thumbnail still loads. Each test
 * pushes an EVENTS entry onto MainContext, launches through AppHost and waits on asynchronous
 * loads with AppHost.waitFor before asserting. Three tests go round the UI: the flyer view's
 * onFlyerClick, MainController.onPartyListItemClick with edited JSON, and a PartyListItemView
 * driven directly through prepare, setThumbnail and update.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.control.MainController;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.fragment.party.detail.PartyDetailFragment;
import com.calrinor.partyapp.gui.view.fragment.party.list.PartyListFragment;
import com.calrinor.partyapp.gui.view.fragment.party.list.PartyListItemView;
import com.calrinor.partyapp.gui.view.menu.list.ListMenuItem;
import com.calrinor.partyapp.sys.data.image.ImageProvider;
import com.calrinor.partyapp.sys.data.image.ImageType;
import com.calrinor.partyapp.sys.data.json.JSONEvent;
import com.calrinor.partyapp.sys.data.json.JSONFlyer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Event detail, venue detail; an unknown event id; recycled list rows. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void startAtEvents() {
        MainContext.getInstance().push(ListMenuItem.EVENTS);
    }

    @Test
    public void rowOpensEventDetail() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        AppHost.waitFor("events", () -> AppHost.events(activity).size() == 25);
        // The list's copy of event 101 gives the start date the top bar must show.
        JSONEvent event = AppHost.events(activity).stream().filter(e -> e.getID() == 101).findFirst().get();

        AppHost.tapItem(activity, 101);
        View detail = activity.getFragmentView().getFragment().getLayout();
        assertTrue(activity.getFragmentView().getFragment() instanceof PartyDetailFragment);
        ImageView image = AppHost.find(detail, ImageView.class);
        // The text checks run only after the detail image has loaded.
        AppHost.waitFor("detail image", () -> image.getDrawable() != null);

        // The start date is looked for in the top bar, not in the fragment.
        assertNotNull(AppHost.findText(activity.getTopBar().getLayout(), event.getStartDate()));
        assertNotNull(AppHost.findText(detail, "Eröffnungsparty"));
        assertNotNull(AppHost.findText(detail, "Kellerbar Alex"));
        // The URL in the description is turned into a URLSpan.
        TextView text = AppHost.findText(detail, "Die große Eröffnung mit DJ-Marathon. Tickets: https://example.org/tickets\n");
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals("https://example.org/tickets", links[0].getURL());

        controller.pause().stop().destroy();
    }

    @Test
    public void venueDetailListsItsEvents() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        AppHost.tap(activity, activity.getString(R.string.list_menu_venues));
        // The list is null until the venue page is built, hence the null check before counting its
        // five rows.
        AppHost.waitFor("venues", () -> AppHost.list(activity) != null && AppHost.list(activity).getAdapter().getCount() == 5);

        AppHost.tapItem(activity, 2);
        // The events line is the music icon, two spaces, then the "partys" string formatted with
        // 6.
        String line = activity.getString(R.string.icon_music) + "  " + String.format(activity.getString(R.string.partys), 6);
        AppHost.waitFor("events line", () -> AppHost.findText(activity.getFragmentView().getLayout(), line) != null);
        assertNotNull(AppHost.findText(activity.getFragmentView().getLayout(), "Kellerbar Alex"));

        // Tapping that line opens a list fragment with only this venue's events.
        AppHost.tap(activity, line);
        assertTrue(activity.getFragmentView().getFragment() instanceof PartyListFragment);
        AppHost.waitFor("venue events", () -> AppHost.events(activity).size() == 6);
        List<Long> ids = new ArrayList<>();
        AppHost.events(activity).forEach(e -> ids.add(e.getID()));
        assertEquals(Arrays.asList(101L, 107L, 112L, 117L, 122L, 127L), ids);

        controller.pause().stop().destroy();
    }

    @Test
    public void unknownEventIdLeavesDetailEmpty() throws Exception {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        // A flyer naming an event the server doesn't know: event/999 answers 404.
        activity.getFlyerView().onFlyerClick(JSONFlyer.parse(new JSONObject("{\"event_id\":\"999\",\"image\":\"x.png\"}")));
        assertTrue(activity.getFragmentView().getFragment() instanceof PartyDetailFragment);
        // The context item's handle stays null until its request starts, so both must hold before
        // the 404 counts as done.
        AppHost.waitFor("404", () -> MainContext.getInstance().item().handle() != null
                && MainContext.getInstance().item().handle().isFinished());
        // Runs what was posted after the handle finished, before the item's data is checked.
        AppHost.idle();

        // After the 404 the item has no data.
        assertNull(MainContext.getInstance().item().data());
        AppHost.tap(activity, activity.getString(TopBarIcon.ELLIPSIS_V.resID));
        // Without data the detail menu has no route entry.
        assertNull(AppHost.findText(activity.getWindow().getDecorView(), activity.getString(R.string.list_menu_route)));

        controller.pause().stop().destroy();
    }

    /** An event whose image fails to load, or that has none, still shows its title. */
    @Test
    public void detailShowsWithoutItsImage() throws Exception {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        JSONObject json;
        // Event 101's JSON is fetched from the backend so its image field can be replaced.
        try (InputStream in = new URL(AppHost.backend().baseUrl() + "event/101").openStream()) {
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The image is first a URL whose load fails, then an empty string, meaning none at all.
        for (String image : Arrays.asList(AppHost.backend().baseUrl() + "img/none.png", "")) {
            // json.put changes the same object on each pass and returns it for parsing.
            MainController.getInstance().onPartyListItemClick(JSONEvent.parse(json.put("image", image)));
            AppHost.idle();
            View title = (View) AppHost.findText(activity.getFragmentView().getLayout(), "Eröffnungsparty").getParent();
            // The title's row fades in; alpha 1 means the detail was shown even without an image.
            AppHost.waitFor("the title", () -> title.getAlpha() == 1f);
            // Returns to the list before the next case opens another detail.
            AppHost.tapIcon(activity, TopBarIcon.CHEVRON_LEFT);
        }
        controller.pause().stop().destroy();
    }

    /** A row rebound to an item without thumbnail while the old one still loads. */
    @Test
    public void recycledRowDropsPendingThumbnail() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        // The binder stands alone and is not attached to any list.
        PartyListItemView binder = new PartyListItemView(activity.getUtil());
        String url = AppHost.backend().baseUrl() + "img/f6.png";

        // prepare with null creates a row; prepare with that row reuses it, as the next check
        // shows.
        View row = binder.prepare(null, false, false, true);
        binder.setThumbnail(url);
        assertEquals(row, binder.prepare(row, false, false, true));
        // The rebound item has no thumbnail while the old URL may still be loading.
        binder.setThumbnail("");
        // Waits until ImageProvider reports the old URL's thumbnail as loaded, so update runs with
        // that result already there.
        AppHost.waitFor("old thumbnail", () -> ImageProvider.getInstance().getHandle(ImageType.THUMB, url, 0, 0).isSuccess());
        binder.update();

        // The row's entry holds the thumbnail first: it stays hidden and empty.
        ImageView thumbnail = (ImageView) ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
        // The late result of the old URL must not be shown in the rebound row.
        assertNotEquals(View.VISIBLE, thumbnail.getVisibility());
        assertNull(thumbnail.getDrawable());
        controller.pause().stop().destroy();
    }
}
