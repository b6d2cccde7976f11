/*
 * Checks the theme colours that come from config, and the main menu's contact, privacy and venues
 * entries, each test on its own MainActivity. The first test stores a config in the "properties"
 * SharedPreferences before create, checks the colour after create alone, then lets the server's
 * config arrive and checks the new colour on three views and in storage. The other tests launch
 * through AppHost, open a menu entry with AppHost.tapMenu and inspect the started intent, the
 * popup's text and links, or the venue list and its toast.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.popup.PrivacyView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Config and theme, and the main menu's privacy, contact and venues. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // config first: the app fetches it once per process
public class ConfigAndMainMenuTest {

    /** The stored config colours the themed views; the server's recolours them and is stored. */
    @Test
    public void configRecoloursThemedViews() {
        SharedPreferences properties = RuntimeEnvironment.getApplication()
                .getSharedPreferences("properties", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the stored config is in place when the activity's
        // create reads it.
        properties.edit().putString("config", "{\"baseColor\":\"ff0000\"}").commit();
        // Called only so the backend exists before the activity starts and fetches the config.
        AppHost.backend();
        AppHost.locateDevice();
        // Only create runs at first, so the next check sees the stored colour before any server
        // answer.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        // The stored "ff0000" shows as 0xFFFF0000, with full alpha added.
        assertEquals(0xFFFF0000, color(activity.getTopBar().getLayout()));

        // The rest of the lifecycle lets the server's config arrive; the wait polls the top bar
        // until its colour changes.
        controller.start().postCreate(null).resume().visible();
        AppHost.waitFor("the server's base colour", () -> color(activity.getTopBar().getLayout()) == 0xFF444081);
        assertEquals(0xFF444081, color(activity.getPrivacyView().getLayout()));
        assertEquals(0xFF444081, color(activity.getSlideView().getLeftMenuLayout().getLayout()));
        // The server's colour is also written back to the stored config.
        assertTrue(properties.getString("config", "").contains("\"baseColor\":\"444081\""));

        controller.pause().stop().destroy();
    }

    /** Contact starts a chooser for a mail to the contact address. */
    @Test
    public void contactOpensMailChooser() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        AppHost.tapMenu(activity, R.string.main_menu_contact);

        // The chooser is the next started activity; the mail intent sits inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.main_menu_contact), String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@contact.example", mail.getDataString());

        controller.pause().stop().destroy();
    }

    /** Privacy shows the server's HTML; REMOVE closes it, and so does back. */
    @Test
    public void privacyShowsHtmlAndCloses() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        PrivacyView privacy = activity.getPrivacyView();
        AppHost.tapMenu(activity, R.string.main_menu_privacy);

        TextView text = AppHost.find(AppHost.find(privacy.getLayout(), ScrollView.class), TextView.class);
        // The HTML arrives asynchronously, so the test waits for a phrase from its body before
        // checking its start and its link.
        AppHost.waitFor("the privacy text", () -> text.getText().toString().contains("Diese Test-Instanz"));
        assertTrue(text.getText().toString().startsWith("Datenschutz"));
        // The link in the parsed HTML remains as a URLSpan over the text.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals("https://example.org/datenschutz", links[0].getURL());

        // REMOVE is looked up inside the popup's own layout, not in the activity's top bar.
        AppHost.tap(privacy.getLayout(), activity.getString(TopBarIcon.REMOVE.resID));
        AppHost.waitFor("privacy closed by REMOVE", () -> !privacy.activated());

        AppHost.tapMenu(activity, R.string.main_menu_privacy);
        // Reopening is immediate: the popup is active right after the tap.
        assertTrue(privacy.activated());
        // Back closes the popup and does not finish the activity.
        activity.onBackPressed();
        AppHost.waitFor("privacy closed by back", () -> !privacy.activated());
        assertFalse(activity.isFinishing());

        controller.pause().stop().destroy();
    }

    /** Venues lists the venues near the device, nearest first. */
    @Test
    public void venuesFromMainMenu() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        AppHost.tapMenu(activity, R.string.list_menu_venues);

        // Five venues are expected, in the order 2, 1, 4, 3, 5, which the test names as nearest
        // first.
        AppHost.waitFor("the venues", () -> AppHost.ids(activity).size() == 5);
        assertEquals(List.of(2L, 1L, 4L, 3L, 5L), AppHost.ids(activity));
        // The toast gets the count as the string "5".
        assertEquals(activity.getString(R.string.venues_found_p, "5"), ShadowToast.getTextOfLatestToast());
        // Choosing venues also slides the menu back to the centre.
        assertTrue(activity.getSlideView().isCentered());

        controller.pause().stop().destroy();
    }

    /**
     * Reads a view's solid background colour; a background that is not a ColorDrawable throws
     * ClassCastException.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
