/*
 * Wraps a club entry JSON object as a JSONParty of type LOCATION. parse admits only objects that
 * carry the club id key. The constructor then reads the id, name, distance and address once.
 * Thumbnail, detail image, description and GPS position are read from the kept JSON on first
 * request and cached. Address building, distance parsing and formatting, and the Facebook lookups
 * are delegated to JSONPartyUtil. Favorite state is looked up lazily through FavoriteManager
 * unless setFavorite has already set it.
 */
package com.calrinor.partyapp.sys.data.json;

import androidx.annotation.NonNull;

import com.calrinor.partyapp.gui.context.geo.GPSLocation;
import com.calrinor.partyapp.sys.data.party.favorite.FavoriteManager;
import com.calrinor.partyapp.sys.data.util.DataUtil;

import org.json.JSONObject;

public class JSONLocation implements JSONParty {

    private static final String CLUB_ID = "cl_id";
    private static final String CLUB_NAME = "cl_name";
    private static final String CLUB_DESCRIPTION = "cl_besch";
    private static final String IMAGE = "image";
    private static final String THUMBNAIL = "thumb";
    /**
     * Kept so the lazy getters and toString can read the raw entry later.
     */
    private final JSONObject json;
    private final long id;
    private final String clubName;
    private final String clubAddress;
    /**
     * Distance in meters from the distance key; 0 when the key is absent or not numeric, which
     * formatDistance turns into an empty string.
     */
    private final double position;
    private final String distance;
    /**
     * Built once from name and address at construction, so matches does no per-call work.
     */
    private final String lowerMatch;
    private String image;
    private String thumbnail;
    private String clubDescription;
    private GPSLocation gpsLocation;
    private boolean isFavorite;
    /**
     * Separates "not yet looked up" from a cached false; once true, isFavorite no longer asks
     * FavoriteManager.
     */
    private boolean isFavoriteSet;

    private JSONLocation(JSONObject json) {
        this.json = json;
        id = json.optLong(CLUB_ID);
        position = JSONPartyUtil.optDistance(json);
        clubName = json.optString(CLUB_NAME);
        clubAddress = JSONPartyUtil.getAddress(json);
        distance = JSONPartyUtil.formatDistance(position);
        lowerMatch = DataUtil.lowerNotNull(clubName, clubAddress);
    }

    public static JSONLocation parse(JSONObject json) {
        // Returns null for a null object or one without the club id key; a present but non-numeric
        // id still builds an entry, with optLong giving 0.
        return (((json != null) && json.has(CLUB_ID)) ? new JSONLocation(json) : null);
    }

    @Override
    public JSONPartyType getType() {
        return JSONPartyType.LOCATION;
    }

    public String getClubName() {
        return clubName;
    }

    public String getClubAddress() {
        // The address keeps a line break after the city part; here it becomes a space, so "zip
        // city,\nstreet nr" reads "zip city, street nr".
        return clubAddress.replace('\n', ' ');
    }

    public String getFacebookURL() {
        return JSONPartyUtil.getClubFacebookURL(json);
    }

    public String getFacebookID() {
        return JSONPartyUtil.getClubFacebookID(json);
    }

    @Override
    public long getID() {
        return id;
    }

    @Override
    public long getVoucherID() {
        return 0L;
    }

    @Override
    public long getPosition() {
        // Truncates the fractional meters, so 250.7 gives 250.
        return (long) position;
    }

    @Override
    public GPSLocation getGPSLocation() {
        // Cached only when non-null, so a missing or unparsable position is looked up again on
        // each call.
        if (gpsLocation == null) {
            gpsLocation = JSONPartyUtil.getClubGPSLocation(json);
        }
        return gpsLocation;
    }

    @NonNull
    @Override
    public String toString() {
        return json.toString();
    }

    @Override
    public String getThumbnail() {
        // optString yields an empty string rather than null for a missing key, so this read
        // happens at most once.
        if (thumbnail == null) {
            thumbnail = json.optString(THUMBNAIL);
        }
        return thumbnail;
    }

    @Override
    public String getTitle() {
        return clubName;
    }

    @Override
    public String getSubtitle() {
        // Returns the address with its line break, unlike getClubAddress.
        return clubAddress;
    }

    @Override
    public boolean hasVoucherID() {
        return false;
    }

    @Override
    public String getDistance() {
        return distance;
    }

    @Override
    public String getDetailTopBarTitle() {
        return clubName;
    }

    @Override
    public String getDetailImage() {
        // Same one-time caching as the thumbnail.
        if (image == null) {
            image = json.optString(IMAGE);
        }
        return image;
    }

    @Override
    public String getDetailTitle1() {
        return clubName;
    }

    @Override
    public String getDetailTitle2() {
        return clubAddress.replace('\n', ' ');
    }

    @Override
    public String getDetailText() {
        if (clubDescription == null) {
            clubDescription = json.optString(CLUB_DESCRIPTION);
        }
        return clubDescription;
    }

    @Override
    public boolean isFavorite() {
        if (!isFavoriteSet) {
            FavoriteManager manager = FavoriteManager.getInstance(getType());
            // A missing manager counts as not favorite, and that result is cached too.
            isFavorite = ((manager != null) && manager.contains(getID()));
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
    public boolean matches(String filter) {
        // A plain case-sensitive substring test, so the filter has to be in the same form as
        // lowerMatch.
        return lowerMatch.contains(filter);
    }

    @Override
    public boolean isHighlighted() {
        return false;
    }

    @Override
    public String getGroup() {
        return null;
    }
}
