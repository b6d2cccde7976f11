/*
 * Exercises the saved-voucher list against the in-process PartyBackend. With nothing saved, the
 * vouchers menu entry shows an info dialog. After vouchers are saved from events 102 and 103, the
 * list holds 501 and 502. Stamping one removes it from the list and from the "vouchers" shared
 * preferences, while the backend moves it to USED. The last stamp is made with no active network,
 * and the backend must stay at DOWNLOADED until the network is restored, then reach USED. The
 * download helper repeats the popup save flow, starting and ending on the event list.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.sys.util.DeviceID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Set;

import stubs.PartyBackend;
import stubs.PartyBackend.VoucherUse;

/** The saved vouchers listed, one stamped: removed on the device and devalued on the server. */
@RunWith(RobolectricTestRunner.class)
public class VoucherListTest {

    @Test
    public void stampRemovesVoucherAndDevaluesIt() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        PartyBackend backend = AppHost.backend();
        String device = DeviceID.getInstance().getID();
        SharedPreferences vouchers = activity.getSharedPreferences("vouchers", Context.MODE_PRIVATE);
        // Menu taps start only after the event list holds all 25 entries.
        AppHost.waitFor("the event list", () -> AppHost.events(activity).size() == 25);

        // None saved yet: the info dialog, closed by OK.
        AppHost.tapMenu(activity, R.string.list_menu_vouchers);
        // Nothing has been saved yet, so the vouchers entry answers with the no-voucher dialog
        // instead of a list.
        AppHost.answerDialog(activity, R.string.dialog_no_voucher_title, com.calrinor.cinder.R.string.button_ok);

        AppHost.tapMenu(activity, R.string.list_menu_events);
        download(activity, 102);
        download(activity, 103);
        AppHost.tapMenu(activity, R.string.list_menu_vouchers);
        // The plural title resource must show count 2; after one stamp, the singular one shows 1.
        assertNotNull(AppHost.countTitle(activity, R.string.top_bar_vouchers_p, 2));
        assertEquals(Set.of(501L, 502L), Set.copyOf(AppHost.ids(activity)));

        // Stamped: gone from the list and the device, devalued on the server.
        AppHost.tapItem(activity, 501);
        // Text is searched from the decor view, so the voucher detail and its stamp button are
        // found anywhere in the window.
        View root = activity.getWindow().getDecorView();
        assertNotNull(AppHost.findText(root, "Freier Eintritt bis 24 Uhr"));
        AppHost.tap(root, activity.getString(R.string.stamp_voucher));
        assertEquals(List.of(502L), AppHost.ids(activity));
        assertNotNull(AppHost.countTitle(activity, R.string.top_bar_vouchers_s, 1));
        // Vouchers are kept under "voucher_" plus the voucher ID, and stamping deletes that key.
        assertFalse(vouchers.contains("voucher_501"));
        // Devaluing is asynchronous, so the backend is polled; the stub's devalueVoucher turns
        // DOWNLOADED into USED.
        AppHost.waitFor("501 devalued", () -> backend.voucherUse(device, 501) == VoucherUse.USED);

        // The last one stamped offline: the list is empty at once, and the failed devalue is sent
        // again once the network is back.
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active NetworkInfo makes the device look offline; the original is kept for
        // restoring.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost.tapItem(activity, 502);
        AppHost.tap(root, activity.getString(R.string.stamp_voucher));
        // Stamping the last voucher empties the list, which brings back the no-voucher dialog.
        AppHost.answerDialog(activity, R.string.dialog_no_voucher_title, com.calrinor.cinder.R.string.button_ok);
        assertFalse(vouchers.contains("voucher_502"));
        long offlineUntil = System.currentTimeMillis() + 2500;
        AppHost.waitFor("devalue attempts offline", () -> System.currentTimeMillis() > offlineUntil);
        // After 2.5 s offline, the backend must still hold DOWNLOADED, so no devalue got through.
        assertEquals(VoucherUse.DOWNLOADED, backend.voucherUse(device, 502));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Restoring the saved NetworkInfo must lead to the failed devalue being sent again.
        AppHost.waitFor("502 devalued", () -> backend.voucherUse(device, 502) == VoucherUse.USED);

        controller.pause().stop().destroy();
    }

    /** Saves the voucher of an event in the event list through its popup. */
    private static void download(MainActivity activity, long event) {
        // The popup layout is fetched once and reused for every tap and lookup below.
        View popup = activity.getVoucherPopup().getLayout();
        // Expects the event list to be showing; the event's detail must offer the gift icon.
        AppHost.tapItem(activity, event);
        AppHost.tapIcon(activity, TopBarIcon.GIFT);
        // Advances the main looper by 1 s so the popup's slide-in ends before its save button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.tap(popup, activity.getString(R.string.voucher_popup_button_save));
        AppHost.waitFor("the success page", () -> AppHost.findText(popup, activity.getString(R.string.voucher_popup_title_success)) != null);
        AppHost.tap(popup, activity.getString(R.string.voucher_popup_button_ok));
        // Goes back so the caller is on the event list again for the next download.
        AppHost.tapIcon(activity, TopBarIcon.CHEVRON_LEFT);
    }
}
