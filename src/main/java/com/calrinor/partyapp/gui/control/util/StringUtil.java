/*
 * Builds count labels from string resources. It picks the singular resource when the total is
 * exactly 1 and the plural one otherwise, then formats the number as text into that resource with
 * String.format, using the application context.
 */
package com.calrinor.partyapp.gui.control.util;

import android.content.Context;

import com.calrinor.partyapp.R;
import com.calrinor.partyapp.app.PartyApplication;

public class StringUtil {

    public static String getTotalEvents(int total) {
        return format(R.string.partys_found_s, R.string.partys_found_p, total);
    }

    public static String getTotalVenues(int total) {
        return format(R.string.venues_found_s, R.string.venues_found_p, total);
    }

    public static String getVoucherCount(int total) {
        return format(R.string.top_bar_vouchers_s, R.string.top_bar_vouchers_p, total);
    }

    public static String getEventCount(int total) {
        return format(R.string.top_bar_my_events_s, R.string.top_bar_my_events_p, total);
    }

    public static String getVenueCount(int total) {
        return format(R.string.top_bar_my_venues_s, R.string.top_bar_my_venues_p, total);
    }

    private static String format(int singularResId, int pluralResId, int total) {
        // A total of 0, 3 or any negative picks the plural resource; only 1 picks the singular.
        return (total == 1) ? format(singularResId, total) : format(pluralResId, total);
    }

    private static String format(int resId, int total) {
        return StringUtil.format(resId, String.valueOf(total));
    }

    private static String format(int resId, String param) {
        Context context;

        // Returns null for a non-positive resource id, a null parameter or a missing application
        // instance, so callers must accept null. Otherwise, the resource text serves as the format
        // pattern and the count string as its argument.
        if (resId > 0 && param != null) {
            context = PartyApplication.getInstance();
            if (context != null) {
                return String.format(context.getString(resId), param);
            }
        }
        return null;
    }
}
