/*
 * Opens a URL with an ACTION_VIEW intent, does nothing for a null context or a URL that Util.valid
 * rejects, and logs instead of throwing when starting the activity fails.
 */
package com.calrinor.partyapp.gui.control.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.util.Logger;

public class IntentUtil {

    public static void openURL(Context context, String url) {
        if (context == null || !Util.valid(url)) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
        } catch (Exception e) {
            Logger.log(IntentUtil.class, "unable to open url: " + e.getMessage());
        }
    }
}
