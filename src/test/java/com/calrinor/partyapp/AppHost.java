package com.calrinor.partyapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.control.geo.GeoIntentService;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.fragment.party.list.PartyListItem;
import com.calrinor.partyapp.sys.data.json.JSONEvent;
import com.calrinor.partyapp.sys.data.json.JSONParty;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubs.PartyBackend;

/**
 * The host's part for tests and the launcher: the backend stand-in on this machine, the device's
 * location, the started geocoding service, and waiting on the main looper.
 */
public final class AppHost {

    /** The test position of stubs/data.txt: Berlin Mitte. */
    public static final double LAT = 52.520008, LNG = 13.404954;

    private static PartyBackend backend;

    private AppHost() {
    }

    /** The stand-in backend, started once per sandbox; the app is pointed at it by server.url. */
    public static PartyBackend backend() {
        if (backend == null) {
            try {
                backend = PartyBackend.start(0, PartyBackend.DEFAULT_DATA);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("server.url", backend.baseUrl());
        }
        return backend;
    }

    /**
     * Gives the device an Android id, the location permission, a fix at the test position and a
     * geocoder answer. With the id, DeviceID derives the same value on whichever thread asks first.
     */
    public static void locateDevice() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c71d0b8e645");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.GERMANY);
        address.setCountryCode("DE");
        address.setPostalCode("10115");
        address.setLocality("Berlin");
        address.setLatitude(LAT);
        address.setLongitude(LNG);
        HostGeocoder.addresses = Collections.singletonList(address);
    }

    /**
     * Starts MainActivity from the launcher against the backend on a located device. As on a
     * device, the activity keeps its intent when it is recreated.
     */
    public static ActivityController<MainActivity> launch() {
        backend();
        locateDevice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        return controller;
    }

    /** Runs what is due on the main looper and the services the app started. */
    public static void idle() {
        for (int i = 0; i < 5; i++) {
            step();
        }
    }

    /** Steps the main looper until the condition holds; fails after the deadline. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (GeoIntentService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(GeoIntentService.class, service).create().startCommand(0, 1);
            }
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The ListView of the fragment that MainActivity shows. */
    public static ListView list(MainActivity activity) {
        return find(activity.getFragmentView().getFragment().getLayout(), ListView.class);
    }

    /** The parties (events or venues) of the shown list, without its date headers. */
    public static List<JSONParty> parties(MainActivity activity) {
        List<JSONParty> parties = new ArrayList<>();
        ListView list = list(activity);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            PartyListItem item = (PartyListItem) list.getAdapter().getItem(i);
            if (!item.isDate()) {
                parties.add(item.getData());
            }
        }
        return parties;
    }

    /** The events of the shown list, without its date headers. */
    public static List<JSONEvent> events(MainActivity activity) {
        List<JSONEvent> events = new ArrayList<>();
        parties(activity).forEach(party -> events.add((JSONEvent) party));
        return events;
    }

    /** The first shown view of the class under root, or null. */
    public static <T extends View> T find(View root, Class<T> cls) {
        return cls.cast(first(root, cls::isInstance));
    }

    /** The first shown TextView under root whose text equals text, or null. */
    public static TextView findText(View root, CharSequence text) {
        return (TextView) first(root, view -> view instanceof TextView
                && text.toString().contentEquals(((TextView) view).getText()));
    }

    private static View first(View root, Predicate<View> wanted) {
        if (wanted.test(root) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text under root, or its nearest ancestor that listens for clicks. */
    public static void tap(View root, CharSequence text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no shown text " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Taps the row of the shown list whose item has this id. */
    public static void tapItem(MainActivity activity, long id) {
        ListView list = list(activity);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            PartyListItem item = (PartyListItem) list.getAdapter().getItem(i);
            if (!item.isDate() && item.getData().getID() == id) {
                list.setSelection(i);
                idle();
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row for " + id);
    }

    /** Taps the shown text (a top-bar icon, a menu row's label) or the clickable view holding it. */
    public static void tap(MainActivity activity, CharSequence text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The ids of the parties (events or venues) the shown list holds, in order. */
    public static List<Long> ids(MainActivity activity) {
        List<Long> ids = new ArrayList<>();
        parties(activity).forEach(party -> ids.add(party.getID()));
        return ids;
    }

    /** The shown top-bar button with this icon, or null. */
    public static TextView icon(MainActivity activity, TopBarIcon icon) {
        return findText(activity.getTopBar().getLayout(), activity.getString(icon.resID));
    }

    public static void tapIcon(MainActivity activity, TopBarIcon icon) {
        tap(activity.getTopBar().getLayout(), activity.getString(icon.resID));
    }

    /** Opens the main menu from the top bar unless it is open, and taps the entry with this text. */
    public static void tapMenu(MainActivity activity, int text) {
        if (activity.getSlideView().isCentered()) {
            tapIcon(activity, TopBarIcon.BARS);
            waitFor("the main menu", () -> !activity.getSlideView().isAnimating());
        }
        tap(activity.getSlideView().getLeftMenuLayout().getLayout(), activity.getString(text));
    }

    /** Starts the stand-in on another data file instead; call it before backend() or launch(). */
    public static PartyBackend backend(Path dataFile) throws IOException {
        backend = PartyBackend.start(0, dataFile);
        System.setProperty("server.url", backend.baseUrl());
        return backend;
    }

    /** The top-bar title when it shows this count through the given plural string. */
    public static TextView countTitle(MainActivity activity, int format, int count) {
        return findText(activity.getTopBar().getLayout(), activity.getString(format, String.valueOf(count)));
    }

    /** Checks that the latest dialog shows, with this title, taps its button and checks it closed. */
    public static void answerDialog(Activity activity, int title, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog == null ? null : dialog.getWindow().getDecorView();
        if (root == null || !dialog.isShowing() || findText(root, activity.getString(title)) == null) {
            throw new AssertionError("no dialog " + activity.getString(title));
        }
        tap(root, activity.getString(button));
        if (dialog.isShowing()) {
            throw new AssertionError("dialog still showing");
        }
    }
}
