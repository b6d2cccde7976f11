/*
 * Wraps one event from a JSON listing as a party entry for lists, searches and a detail screen.
 * The constructor reads the fields that lists show (ID, title, date, club, distance, highlight
 * flag) at once. The rest is read from the kept JSON object on first access and cached in nullable
 * fields or behind flags. Dates, address, location and the voucher object come from JSONPartyUtil
 * and JSONVoucher, and favorite state comes from FavoriteManager.
 */
package com.calrinor.partyapp.sys.data.json;

import androidx.annotation.NonNull;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.gui.context.geo.GPSLocation;
import com.calrinor.partyapp.sys.data.party.favorite.FavoriteManager;
import com.calrinor.partyapp.sys.data.util.DataUtil;
import com.calrinor.partyapp.sys.util.DateUtil;

import org.json.JSONObject;

public class JSONEvent implements JSONParty {

    private static final String EVENT_ID = "e_id";
    private static final String EVENT_TITLE = "e_eventtitel";
    private static final String EVENT_DATE = "e_eventdatum";
    private static final String EVENT_DESCRIPTION = "e_besch";
    private static final String CLUB_NAME = "cl_name";
    private static final String IMAGE = "image";
    private static final String THUMBNAIL = "thumb";
    private static final String VOUCHER_ID = "voucher_id";
    private static final String HIGHLIGHTED = "highlighted";

    private final JSONObject json;
    private final long id;
    private long voucherID;
    private final long timestamp;
    private final String eventTitle;
    private final String eventDate;
    private final String clubName;
    private final String distance;
    /**
     * Holds the combined title and club text that matches() searches in.
     */
    private final String lowerMatch;
    private final boolean highlighted;
    private String clubAddress;
    private String startDate;
    private String startDateTime;
    private String endDateTime;
    private boolean isFavorite;
    /**
     * Tells a cached false apart from a value not yet looked up.
     */
    private boolean isFavoriteSet;
    /**
     * Lets a null voucher be cached, which a null check alone could not tell apart from one not
     * yet parsed.
     */
    private boolean voucherParsed;
    private JSONVoucher voucher;
    private String thumbnail;
    private GPSLocation gpsLocation;
    private String image;
    private String eventDescription;

    private JSONEvent(JSONObject json) {
        this.json = json;
        this.id = json.optLong(EVENT_ID);
        this.timestamp = optTimestamp(json);
        this.eventTitle = json.optString(EVENT_TITLE);
        this.eventDate = optDate(json);
        this.clubName = json.optString(CLUB_NAME);
        this.distance = JSONPartyUtil.formatDistance(JSONPartyUtil.optDistance(json));
        this.lowerMatch = DataUtil.lowerNotNull(eventTitle, clubName);
        // Only the text 1 counts: optString also turns a numeric 1 into "1", while true or 2 leave
        // the flag false.
        this.highlighted = "1".equals(json.optString(HIGHLIGHTED));

        // -1 marks the voucher ID as not yet read; getVoucherID replaces it on the first call.
        voucherID = -1;
    }

    public static JSONEvent parse(JSONObject json) {
        // The e_id key must be present, but its value is not checked here, and optLong yields 0 if
        // it is not a number.
        if (json != null && json.has(EVENT_ID)) {
            return new JSONEvent(json);
        }

        return null;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getClubName() {
        return clubName;
    }

    public String getClubAddress() {
        if (clubAddress == null) clubAddress = JSONPartyUtil.getAddress(json);
        return clubAddress;
    }

    public String getClubAddressSingleLine() {
        // Flattens a multi-line address by swapping each newline for a space.
        return getClubAddress().replace('\n', ' ');
    }

    public String getStartDate() {
        if (startDate == null) startDate = JSONPartyUtil.getStartDate(json);
        return startDate;
    }

    public String getStartDateTime() {
        if (startDateTime == null) startDateTime = JSONPartyUtil.getStartDateTime(json);
        return startDateTime;
    }

    public String getEndDateTime() {
        if (endDateTime == null) endDateTime = JSONPartyUtil.getEndDateTime(json);
        return endDateTime;
    }

    @Override
    public long getVoucherID() {
        if (voucherID == -1) {
            // A missing or unparseable value becomes 0, which hasVoucherID treats as no voucher.
            voucherID = Util.toLong(json.optString(VOUCHER_ID), 0);
        }

        return voucherID;
    }

    public long getStartMillis() {
        // Not cached; computed from the JSON on every call.
        return JSONPartyUtil.getStartDateTimeMillis(json);
    }

    public long getEndMillis() {
        return JSONPartyUtil.getEndDateTimeMillis(json);
    }

    public String getFacebookURL() {
        return JSONPartyUtil.getEventFacebookURL(json);
    }

    public boolean hasVoucher() {
        return getVoucher() != null;
    }

    public JSONVoucher getVoucher() {
        if (!voucherParsed) {
            voucherParsed = true;
            voucher = JSONVoucher.parse(json);
        }

        return voucher;
    }

    @Override
    public long getID() {
        return id;
    }

    @Override
    public JSONPartyType getType() {
        return JSONPartyType.EVENT;
    }

    @Override
    public GPSLocation getGPSLocation() {
        if (gpsLocation == null) {
            gpsLocation = JSONPartyUtil.getClubGPSLocation(json);
        }

        return gpsLocation;
    }

    @Override
    public long getPosition() {
        return timestamp;
    }

    @Override
    @NonNull
    public String toString() {
        return json.toString();
    }

    @Override
    public String getThumbnail() {
        if (thumbnail == null) {
            // optString returns an empty string rather than null for a missing key, so the lookup
            // runs only once.
            thumbnail = json.optString(THUMBNAIL);
        }

        return thumbnail;
    }

    @Override
    public String getGroup() {
        return eventDate;
    }

    @Override
    public String getTitle() {
        return eventTitle;
    }

    @Override
    public String getSubtitle() {
        return clubName;
    }

    @Override
    public String getDistance() {
        return distance;
    }

    @Override
    public boolean isFavorite() {
        // Events with a voucher ID ask FavoriteManager on every call, so for them setFavorite
        // lasts only until the next read. Other events cache the first answer. A missing manager
        // counts as not favorite.
        if (!isFavoriteSet || hasVoucherID()) {
            FavoriteManager manager = FavoriteManager.getInstance(getType());
            isFavorite = manager != null && manager.contains(getID());
            isFavoriteSet = true;
        }

        return isFavorite;
    }

    @Override
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
        isFavoriteSet = true;
    }

    @Override
    public boolean hasVoucherID() {
        return getVoucherID() > 0;
    }

    @Override
    public boolean matches(String search) {
        // The search text is used as given and is not lowercased here.
        return lowerMatch.contains(search);
    }

    @Override
    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public String getDetailTopBarTitle() {
        return getStartDate();
    }

    @Override
    public String getDetailImage() {
        if (image == null) {
            image = json.optString(IMAGE);
        }

        return image;
    }

    @Override
    public String getDetailTitle1() {
        return eventTitle;
    }

    @Override
    public String getDetailTitle2() {
        return clubName;
    }

    @Override
    public String getDetailText() {
        if (eventDescription == null) {
            eventDescription = json.optString(EVENT_DESCRIPTION);
        }

        return eventDescription;
    }

    /**
     * The sort position and the group label both come from the e_eventdatum field, one as a
     * timestamp and the other as a formatted date string.
     */
    private static long optTimestamp(JSONObject json) {
        return DateUtil.getTimestampFromIsoDate(json.optString(EVENT_DATE));
    }

    private static String optDate(JSONObject json) {
        return DateUtil.isoToGerDate(json.optString(EVENT_DATE));
    }

}
