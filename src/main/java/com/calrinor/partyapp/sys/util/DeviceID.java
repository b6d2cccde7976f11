/*
 * Provides one device identifier per installation, cached in memory and in private
 * SharedPreferences. On first use it takes the telephony device id, else the Android ID, else a
 * random UUID, wraps it in two salts, hashes it and saves it. Once saved, the stored value is
 * returned on later launches, which keeps even the random fallback stable.
 */
package com.calrinor.partyapp.sys.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.calrinor.cinder.sys.util.HashUtil;
import com.calrinor.partyapp.app.PartyApplication;

import java.util.UUID;

public class DeviceID {

    private static final String FILE = "device";
    private static final String KEY = "id";

    private static final DeviceID INSTANCE = new DeviceID();

    /**
     * Put before and after the raw id, so the stored value is a hash and never the raw hardware
     * id.
     */
    private static final String SALT_1 = "SALT_1_PLACEHOLDER";
    private static final String SALT_2 = "SALT_2_PLACEHOLDER";

    private String id;


    private DeviceID() {
    }


    public static DeviceID getInstance() {
        return INSTANCE;
    }


    public String getID() {
        if (id == null) {

            Context context = PartyApplication.getInstance();
            SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);

            //obtain id
            id = prefs.getString(KEY, null);
            if (id == null) {

                //create id
                id = obtainID(context);

                //write to file
                if (id != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(KEY, id);
                    // apply writes in the background; the in-memory id is already set, so this
                    // call returns it at once.
                    editor.apply();
                }

            }

        }
        return id;
    }


    private String obtainID(Context context) {

        //obtain id (-> use android id only when device id is not available)
        String id = getDeviceID(context);
        if (id == null) {
            id = getAndroidID(context);
        }

        //hash id (random uuid if no id is available)
        return HashUtil.hash(SALT_1 + (id != null ? id : UUID.randomUUID().toString()) + SALT_2);

    }


    private String getDeviceID(Context context) {
        try{
            // Any exception, such as a missing permission or no telephony service, gives null so
            // the Android ID fallback is used.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }



    @SuppressLint("HardwareIds")
    private String getAndroidID(Context context) {

        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }

    }


}
