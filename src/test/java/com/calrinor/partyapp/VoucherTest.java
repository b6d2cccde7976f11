/*
 * Walks the voucher popup against the in-process PartyBackend. Saving event 102's voucher 501
 * shows the success page, marks it DOWNLOADED for this device, lowers the backend stock to 9,
 * stores voucher_501 and hides the gift icon. Saving it again shows the duplicate page and leaves
 * the stock alone. Voucher 502 is first taken by another device through a direct HTTP call, so
 * this device's save closes the popup and stores nothing. Event 104, whose vouchers were gone when
 * the list loaded, shows no gift icon. openPopup advances the main looper so each check sees the
 * popup fully shown.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.sys.util.DeviceID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import stubs.PartyBackend;

/** The gift icon opens the voucher popup, whose save downloads the voucher. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

    @Test
    public void saveDownloadsOnceThenShowsDuplicateOrSoldOut() throws IOException {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        PartyBackend backend = AppHost.backend();
        String device = DeviceID.getInstance().getID();
        SharedPreferences vouchers = activity.getSharedPreferences("vouchers", Context.MODE_PRIVATE);
        View popup = activity.getVoucherPopup().getLayout();
        // Taps start only after the event list holds all 25 entries.
        AppHost.waitFor("the event list", () -> AppHost.events(activity).size() == 25);

        // Event 102 holds voucher 501: the popup shows it, save downloads it.
        AppHost.tapItem(activity, 102);
        openPopup(activity);
        assertNotNull(AppHost.findText(popup, "Freier Eintritt bis 24 Uhr"));
        // The info line is voucher_popup_info filled with "10" and "50"; 10 matches the stock that
        // the save below brings to 9.
        assertNotNull(AppHost.findText(popup, activity.getString(R.string.voucher_popup_info, "10", "50")));
        AppHost.tap(popup, activity.getString(R.string.voucher_popup_button_save));
        AppHost.waitFor("the success page", () -> AppHost.findText(popup, activity.getString(R.string.voucher_popup_title_success)) != null);
        assertEquals(PartyBackend.VoucherUse.DOWNLOADED, backend.voucherUse(device, 501));
        // The stub's downloadVoucher takes one from remaining per successful download: 10 before,
        // 9 after.
        assertEquals(9, backend.voucherRemaining(501));
        assertTrue(vouchers.contains("voucher_501"));
        // The gift icon is gone once the voucher is saved.
        assertNull(AppHost.icon(activity, TopBarIcon.GIFT));
        AppHost.tap(popup, activity.getString(R.string.voucher_popup_button_ok));
        assertFalse(popup.isShown());

        // Saved again from a reopened detail: the duplicate page, nothing taken from the stock.
        AppHost.tapIcon(activity, TopBarIcon.CHEVRON_LEFT);
        AppHost.tapItem(activity, 102);
        openPopup(activity);
        AppHost.tap(popup, activity.getString(R.string.voucher_popup_button_save));
        AppHost.waitFor("the duplicate page", () -> AppHost.findText(popup, activity.getString(R.string.voucher_popup_title_duplicate)) != null);
        // The stub answers "already downloaded" for a device that holds the voucher, so the stock
        // stays at 9.
        assertEquals(9, backend.voucherRemaining(501));
        assertNull(AppHost.icon(activity, TopBarIcon.GIFT));
        AppHost.tap(popup, activity.getString(R.string.voucher_popup_button_cancel));
        assertFalse(popup.isShown());

        // Voucher 502 (event 103) has one left, which another device takes first: save closes the
        // popup and stores nothing.
        try (InputStream in = new URL(backend.baseUrl() + "downloadvoucher/502?device=other&debugmode=1").openStream()) {
            // The response is read in full so the other device's download is done before the app
            // saves.
            in.readAllBytes();
        }
        AppHost.tapIcon(activity, TopBarIcon.CHEVRON_LEFT);
        AppHost.tapItem(activity, 103);
        openPopup(activity);
        AppHost.tap(popup, activity.getString(R.string.voucher_popup_button_save));
        AppHost.waitFor("the popup to close", () -> !popup.isShown());
        // The stub had none left for this device and returned "error", so no use was recorded.
        assertEquals(PartyBackend.VoucherUse.NONE, backend.voucherUse(device, 502));
        assertFalse(vouchers.contains("voucher_502"));
        // The failed save leaves the gift icon on the detail that is already showing.
        assertNotNull(AppHost.icon(activity, TopBarIcon.GIFT));

        // Event 104's vouchers were all gone when the list loaded: no gift icon.
        AppHost.tapIcon(activity, TopBarIcon.CHEVRON_LEFT);
        AppHost.tapItem(activity, 104);
        // The stub's eventJson leaves out the voucher fields when remaining is 0, so this event
        // comes without a voucher.
        assertNull(AppHost.icon(activity, TopBarIcon.GIFT));

        controller.pause().stop().destroy();
    }

    /** Taps the gift icon and lets the popup slide in. */
    private static void openPopup(MainActivity activity) {
        AppHost.tapIcon(activity, TopBarIcon.GIFT);
        // One second of main-looper time lets the slide-in finish before isShown is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getVoucherPopup().getLayout().isShown());
    }
}
