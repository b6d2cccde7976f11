/*
 * Parses flyer entries from JSON, each with an image URL, an event ID and a link URL. An
 * ImageHandle can be attached so the flyer's bitmap can be read once it is loaded.
 */
package com.calrinor.partyapp.sys.data.json;

import android.graphics.Bitmap;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.sys.data.image.ImageHandle;
import com.calrinor.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONFlyer {

    private static final Logger LOGGER = new Logger(JSONFlyer.class);
    private static final String EVENT_ID = "event_id";
    private static final String IMAGE = "image";
    private static final String URL = "url";

    private final String eventID;
    private final String image;
    private final String url;
    /**
     * Set from outside after parsing; null until then.
     */
    private ImageHandle imageHandle;

    private JSONFlyer(String eventID, String image, String url) {
        this.eventID = eventID;
        this.image = image;
        this.url = url;
    }

    public static JSONFlyer[] parse(JSONArray json) {
        // Null or empty input returns null, and so does an array whose entries all fail to parse,
        // so callers never get an empty array.
        if (json != null && json.length() > 0) {
            List<JSONFlyer> list = new ArrayList<>(json.length());

            for (int i = 0; i < json.length(); i++) {
                // optJSONObject gives null for entries that are not objects, and the single-object
                // parse rejects those, so such entries are skipped.
                JSONFlyer flyer = parse(json.optJSONObject(i));

                if (flyer != null) {
                    list.add(flyer);
                }
            }

            if (list.size() > 0) {
                JSONFlyer[] result = new JSONFlyer[list.size()];

                for (int i = 0; i < list.size(); i++) {
                    result[i] = list.get(i);
                }

                return result;
            }
        }

        return null;
    }

    public static JSONFlyer parse(JSONObject json) {
        if (json != null) {
            String eventID = json.optString(EVENT_ID);
            String image = json.optString(IMAGE);
            String url = json.optString(URL);

            // Only the image is required; event ID and url may be empty strings.
            if (Util.valid(image)) {
                return new JSONFlyer(eventID, image, url);
            }
        }

        return null;
    }

    public String getEventID() {
        return eventID;
    }

    public String getImage() {
        return image;
    }

    public String getURL() {
        return url;
    }

    public Bitmap getBitmap() {
        // Null until a handle is attached and its bitmap set, and null again after the handle's
        // bitmap is recycled.
        return imageHandle != null ? imageHandle.getBitmap() : null;
    }

    public ImageHandle getImageHandle() {
        return imageHandle;
    }

    public void setImageHandle(ImageHandle imageHandle) {
        this.imageHandle = imageHandle;
    }

}
