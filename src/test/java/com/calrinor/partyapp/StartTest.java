/*
 * Checks that Robolectric boots PartyApplication and that MainActivity, launched through AppHost,
 * shows the events list fragment inside the slide view. The list sits under a laid-out top bar
 * whose menu, map-marker and globe icons use the icon typeface, and a recreate must keep the
 * ActivityHandler handle ID. A second test takes the cookie jar of an OkHttp client built by
 * ClientConfig and checks that it scopes cookies by host and hands out a list that later saves
 * leave alone.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.stack.ActivityHandler;
import com.calrinor.cinder.sys.work.rest.config.ClientConfig;
import com.calrinor.partyapp.app.PartyApplication;
import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.activity.type.FontID;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.fragment.party.list.PartyListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** The application and MainActivity start, and the main screen shows the events list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTopBarAndEventsList() {
        // The application object Robolectric created must be the app's own class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PartyApplication);

        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();

        // MainController.apply() ran on resume: the events list is active under the list top bar.
        assertTrue(activity.getFragmentView().getFragment() instanceof PartyListFragment);
        View slide = activity.getSlideView().getLayout();
        // The slide view's layout must hang directly off the activity's root layout.
        assertSame(activity.getLayout(), slide.getParent());

        ViewGroup bar = activity.getTopBar().getLayout();
        // Non-zero sizes show that a layout pass has run, not just inflation.
        assertTrue(bar.getWidth() > 0 && bar.getHeight() > 0);
        assertTrue(activity.getFragmentView().getLayout().getHeight() > 0);
        // The icons are text views whose text is the icon's string resource, so each is found by
        // that text.
        TextView menuButton = AppHost.findText(bar, activity.getString(TopBarIcon.BARS.resID));
        assertNotNull(menuButton);
        assertNotNull(AppHost.findText(bar, activity.getString(TopBarIcon.MAP_MARKER.resID)));
        assertNotNull(AppHost.findText(bar, activity.getString(TopBarIcon.GLOBE.resID)));
        assertNotNull(FontID.ICON.typeface());
        // The very same Typeface instance must be set on the menu button, not merely an equal one.
        assertSame(FontID.ICON.typeface(), menuButton.getTypeface());
        assertEquals(View.VISIBLE, menuButton.getVisibility());

        // a configuration change recreates the activity under the same handle
        long handle = ActivityHandler.getInstance().getHandle().getID();
        controller.recreate();
        // The handle ID read before recreate() must be the one after it.
        assertEquals(handle, ActivityHandler.getInstance().getHandle().getID());

        controller.pause().stop().destroy();
    }

    /** The shared cookie jar gives each request a copy of the cookies of its own host. */
    @Test
    public void cookiesGoOnlyToTheirHost() {
        CookieJar jar = new ClientConfig(true, null, null).getClient(null).cookieJar();
        HttpUrl server = HttpUrl.get("https://server.example/getconfig"), other = HttpUrl.get("https://other.example/");
        Cookie session = Cookie.parse(server, "session=1");
        jar.saveFromResponse(server, List.of(session));
        // Taken before the second save, to check later that it does not change.
        List<Cookie> sent = jar.loadForRequest(server);
        // A request to another host gets an empty list, not null.
        assertEquals(List.of(), jar.loadForRequest(other));

        jar.saveFromResponse(server, List.of(Cookie.parse(server, "session=2")));
        // Saving session=2 must leave the list handed out earlier unchanged, so loadForRequest
        // returned a snapshot.
        assertEquals(List.of(session), sent);
    }
}
