/*
 * Holds one voucher as a JSONParty of type VOUCHER, read eagerly into final fields rather than
 * kept as JSON. parse accepts a JSON string or object and returns null unless every text field is
 * present and some vouchers remain. toString writes the same keys back, so its text can be parsed
 * again. Location-related members return 0 or null, text filtering never matches and the favorite
 * state is fixed at false.
 */
package com.calrinor.partyapp.sys.data.json;

import androidx.annotation.NonNull;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.gui.context.geo.GPSLocation;
import com.calrinor.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONVoucher implements JSONParty {

    private static final String EVENT_ID = "e_id";
    private static final String EVENT_TITLE = "e_eventtitel";
    private static final String EVENT_DATE = "e_eventdatum";
    private static final String CLUB_NAME = "cl_name";
    private static final String VOUCHER_ID = "voucher_id";
    private static final String VOUCHER_NUMBER = "voucher_number";
    private static final String VOUCHER_REMAINING = "voucher_remaining";
    private static final String VOUCHER_TEXT = "voucher_text";
    private static final String IMAGE = "image";
    private static final String THUMB = "thumb";
    private final long eventId;
    private final long id;
    private final String eventTitle;
    private final String eventDate;
    private final String clubName;
    private final String number;
    private final String remaining;
    private final String text;
    private final String image;
    private final String thumb;
    /**
     * Precomputed as "club - date" and shown both as the subtitle and as the first detail title.
     */
    private final String subTitle;

    private JSONVoucher(long eventId, long voucherId, String eventTitle, String eventDate, String clubName, String number, String remaining, String text, String image, String thumb) {
        this.eventId = eventId;
        id = voucherId;
        this.eventTitle = eventTitle;
        this.eventDate = eventDate;
        this.clubName = clubName;
        this.number = number;
        this.remaining = remaining;
        this.text = text;
        this.image = image;
        this.thumb = thumb;
        subTitle = clubName + " - " + eventDate;
    }

    /**
     * Malformed JSON text is logged and gives null.
     */
    public static JSONVoucher parse(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            Logger.err(e);
        }
        return (jsonObject != null ? parse(jsonObject) : null);
    }

    /**
     * The object must be non-null. The event id is not checked and defaults to 0 through optLong.
     */
    public static JSONVoucher parse(JSONObject json) {
        long eventId = json.optLong(EVENT_ID);
        String eventTitle = json.optString(EVENT_TITLE);
        String eventDate = json.optString(EVENT_DATE);
        String clubName = json.optString(CLUB_NAME);
        String voucherId = json.optString(VOUCHER_ID);
        String number = json.optString(VOUCHER_NUMBER);
        String remaining = json.optString(VOUCHER_REMAINING);
        String text = json.optString(VOUCHER_TEXT);
        String image = json.optString(IMAGE);
        String thumb = json.optString(THUMB);
        // All nine text fields must pass Util.valid; any missing one rejects the voucher.
        if (Util.valid(new String[]{eventTitle, eventDate, clubName, voucherId, number, remaining, text, image, thumb})) {
            try {
                // A non-numeric count throws NumberFormatException, which is caught below, so such
                // a voucher is also dropped. The voucher id goes through Util.toLong with 0 as the
                // fallback.
                if (Integer.valueOf(remaining) > 0) { // vouchers with none remaining are skipped
                    return new JSONVoucher(eventId, Util.toLong(voucherId, 0L), eventTitle, eventDate, clubName, number, remaining, text, image, thumb);
                }
            } catch (NumberFormatException nfe) {
            }
        }
        return null;
    }

    @Override
    public JSONPartyType getType() {
        return JSONPartyType.VOUCHER;
    }

    @Override
    public long getID() {
        // The ID and the voucher ID are the same value.
        return id;
    }

    @Override
    public long getVoucherID() {
        return id;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    public String getNumber() {
        return number;
    }

    public String getRemaining() {
        return remaining;
    }

    public String getText() {
        return text;
    }

    @Override
    public GPSLocation getGPSLocation() {
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put(EVENT_ID, eventId);
            json.put(EVENT_TITLE, eventTitle);
            json.put(EVENT_DATE, eventDate);
            json.put(CLUB_NAME, clubName);
            // The id is written as a number; optString reads it back as decimal text, so
            // parse(String) accepts this output.
            json.put(VOUCHER_ID, id);
            json.put(VOUCHER_NUMBER, number);
            json.put(VOUCHER_REMAINING, remaining);
            json.put(VOUCHER_TEXT, text);
            json.put(IMAGE, image);
            json.put(THUMB, thumb);
        } catch (JSONException e) {
            // A failed put is logged, and the partly filled object is still returned as text.
            Logger.err(e);
        }
        return json.toString();
    }

    @Override
    public String getThumbnail() {
        return thumb;
    }

    @Override
    public String getTitle() {
        return eventTitle;
    }

    @Override
    public String getSubtitle() {
        return subTitle;
    }

    @Override
    public boolean hasVoucherID() {
        return true;
    }

    @Override
    public boolean matches(String filter) {
        // Vouchers never pass a text filter.
        return false;
    }

    @Override
    public boolean isHighlighted() {
        return false;
    }

    @Override
    public String getGroup() {
        return null;
    }

    @Override
    public String getDistance() {
        return null;
    }

    @Override
    public String getDetailTopBarTitle() {
        // Shows the formatted date, falling back to the raw date string when formatting yields an
        // empty string.
        String text = JSONPartyUtil.formatStartDate(eventDate);
        return Util.valid(text) ? text : eventDate;
    }

    @Override
    public String getDetailImage() {
        return image;
    }

    @Override
    public String getDetailTitle1() {
        // The detail titles swap the list order: the combined club and date line comes first and
        // the event title second.
        return getSubtitle();
    }

    @Override
    public String getDetailTitle2() {
        return getTitle();
    }

    @Override
    public String getDetailText() {
        return null;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    /**
     * Ignored, so isFavorite stays false.
     */
    @Override
    public void setFavorite(boolean favorite) {
    }
}
