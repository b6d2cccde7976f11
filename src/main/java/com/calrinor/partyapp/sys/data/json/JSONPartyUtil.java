/*
 * Static helpers that turn raw club and event JSON fields into typed values and display strings.
 * Missing or malformed field values fall back to 0, an empty string, null or no location, and some
 * failures are logged through Logger. Dates are parsed from fixed JSON formats into a Calendar,
 * then rebuilt with month names from string resources. The app's language and country codes choose
 * the date layout.
 */
package com.calrinor.partyapp.sys.data.json;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.app.PartyApplication;
import com.calrinor.partyapp.app.PartyLanguage;
import com.calrinor.partyapp.gui.context.geo.GPSLocation;
import com.calrinor.partyapp.sys.util.DateUtil;
import com.calrinor.util.Logger;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class JSONPartyUtil implements PartyLanguage {

    private static final String EVENT_DATE = "e_eventdatum";
    private static final String EVENT_TIME = "e_uhrzeit";
    private static final String EVENT_END_TIME = "e_endzeit";
    private static final String CLUB_STREET = "cl_strasse";
    private static final String CLUB_STREET_NR = "cl_hausnr";
    private static final String CLUB_ZIP_CODE = "cl_plz";
    private static final String CLUB_CITY = "cl_ort";
    private static final String CLUB_LAT = "cl_lat";
    private static final String CLUB_LNG = "cl_lng";
    private static final String DISTANCE = "distance";
    private static final String CLUB_FACEBOOK_URL = "cl_facebookURL";
    private static final String EVENT_FACEBOOK_URL = "e_facebookURL";
    private static final String CLUB_FACEBOOK_ID = "cl_facebook_id";
    /**
     * Always gives two decimal places; the decimal separator follows the default locale, which
     * formatDistance normalizes to a dot.
     */
    private static final DecimalFormat DISTANCE_FORMAT = new DecimalFormat("#.00");
    private static final SimpleDateFormat EVENT_DATE_FORMAT_START = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat EVENT_TIME_FORMAT_START = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat EVENT_TIME_FORMAT_END = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Indexed by the zero-based Calendar.MONTH value, so index 0 is January.
     */
    private static final int[] MONTH_RES_ID = {
            R.string.month_00,
            R.string.month_01,
            R.string.month_02,
            R.string.month_03,
            R.string.month_04,
            R.string.month_05,
            R.string.month_06,
            R.string.month_07,
            R.string.month_08,
            R.string.month_09,
            R.string.month_10,
            R.string.month_11,
    };

    public static String getClubFacebookURL(final JSONObject json) {
        return optString(json, CLUB_FACEBOOK_URL);
    }

    public static String getClubFacebookID(final JSONObject json) {
        return optString(json, CLUB_FACEBOOK_ID);
    }

    public static String getEventFacebookURL(final JSONObject json) {
        return optString(json, EVENT_FACEBOOK_URL);
    }

    /**
     * Both coordinate strings must pass Util.valid. A non-numeric value is logged and yields null,
     * as does a null object.
     */
    public static GPSLocation getClubGPSLocation(final JSONObject json) {
        if (json != null) {
            String lat = json.optString(CLUB_LAT);
            String lng = json.optString(CLUB_LNG);
            if (Util.valid(new String[]{lat, lng})) {
                try {
                    return new GPSLocation(Double.valueOf(lat), Double.valueOf(lng));
                } catch (NumberFormatException nfe) {
                    Logger.err(nfe);
                }
            }
        }
        return null;
    }

    /**
     * VOUCHER, like any unlisted type, falls to default and yields null; vouchers come from
     * JSONVoucher.parse instead. A null type throws NullPointerException at the switch.
     */
    public static JSONParty parse(JSONPartyType type, JSONObject json) {
        switch (type) {
            case EVENT:
                return JSONEvent.parse(json);
            case LOCATION:
                return JSONLocation.parse(json);
            default:
                return null;
        }
    }

    /**
     * Joins the separately parsed date and time through DateUtil.getCalendar. A missing field or a
     * parse failure silently gives 0.
     */
    public static long getStartDateTimeMillis(JSONObject json) {
        String eventDate = json.optString(EVENT_DATE);
        String eventTime = json.optString(EVENT_TIME);
        if (Util.valid(new String[]{eventDate, eventTime})) {
            try {
                return DateUtil.getCalendar(EVENT_DATE_FORMAT_START.parse(eventDate), EVENT_TIME_FORMAT_START.parse(eventTime)).getTimeInMillis();
            } catch (ParseException pe) {
            }
        }
        return 0L;
    }

    /**
     * The end field holds date and time together in one string. A parse failure is logged and
     * gives 0.
     */
    public static long getEndDateTimeMillis(JSONObject json) {
        String eventTime = json.optString(EVENT_END_TIME);
        if (Util.valid(eventTime)) {
            try {
                return DateUtil.getCalendar(EVENT_TIME_FORMAT_END.parse(eventTime)).getTimeInMillis();
            } catch (ParseException e) {
                Logger.err(e);
            }
        }
        return 0L;
    }

    public static String getStartDate(final JSONObject json) {
        return formatStartDate(json.optString(EVENT_DATE));
    }

    /**
     * Parses a yyyy-MM-dd string and hands the zero-based month to formatDate. Empty or unparsable
     * input gives an empty string without logging.
     */
    public static String formatStartDate(String eventDate) {
        if (Util.valid(eventDate)) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(EVENT_DATE_FORMAT_START.parse(eventDate));
                return formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException pe) {
            }
        }
        return "";
    }

    public static String getStartDateTime(final JSONObject json) {
        String eventDate = json.optString(EVENT_DATE);
        String eventTime = json.optString(EVENT_TIME);
        if (Util.valid(new String[]{eventDate, eventTime})) {
            try {
                Calendar calendar = Calendar.getInstance();
                // Year, month and day are read out before the same calendar is reset with the
                // time, because setTime replaces every field and the time-only parse carries a
                // default date.
                calendar.setTime(EVENT_DATE_FORMAT_START.parse(eventDate));
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.setTime(EVENT_TIME_FORMAT_START.parse(eventTime));
                return formatDateTime(year, month, day, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            } catch (ParseException pe) {
                Logger.err(pe);
            }
        }
        return "";
    }

    /**
     * Unlike the start variant, returns null rather than an empty string when the field is missing
     * or unparsable.
     */
    public static String getEndDateTime(final JSONObject json) {
        String eventTime = json.optString(EVENT_END_TIME);
        if (Util.valid(eventTime)) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(EVENT_TIME_FORMAT_END.parse(eventTime));
                return formatDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            } catch (ParseException pe) {
                Logger.err(pe);
            }
        }
        return null;
    }

    /**
     * Joins zip and city with a space, then the street after a comma and line break, then the
     * number after a space, skipping empty parts. For zip 12345, city C, street S and number 7 the
     * result is "12345 C,\nS 7".
     */
    public static String getAddress(JSONObject json) {
        String zipCode = json.optString(CLUB_ZIP_CODE);
        String city = json.optString(CLUB_CITY);
        String street = json.optString(CLUB_STREET);
        String streetNr = json.optString(CLUB_STREET_NR);
        String address = "";
        if (Util.valid(zipCode)) {
            address += zipCode;
        }
        if (Util.valid(city)) {
            if (Util.valid(address)) {
                address += " ";
            }
            address += city;
        }
        if (Util.valid(street)) {
            if (Util.valid(address)) {
                address += ",\n";
            }
            address += street;
        }
        if (Util.valid(streetNr)) {
            if (Util.valid(address)) {
                // Checks the whole text built so far, so the number is left out whenever that text
                // already ends with it.
                if (address.endsWith(streetNr)) {
                    return address; // e.g. street name contains the street number
                }
                address += " ";
            }
            address += streetNr;
        }
        return address;
    }

    /**
     * Returns 0 for a missing key and for a non-numeric value; only the latter is logged.
     */
    public static double optDistance(final JSONObject json) {
        String distance = json.optString(DISTANCE);
        if (Util.valid(distance)) {
            try {
                return Double.valueOf(distance);
            } catch (NumberFormatException nfe) {
                Logger.err(nfe);
            }
        }
        return 0;
    }

    /**
     * Below 1 meter the result is an empty string, so an absent distance shows nothing. Under 1000
     * the meters are truncated, so 250.7 gives "250 m". From 1000 up, kilometers get two decimals,
     * so 1500 gives "1.50 km", with a comma separator turned into a dot.
     */
    public static String formatDistance(double meters) {
        if (meters < 1) {
            return "";
        } else if (meters < 1000) {
            return (long) meters + " m";
        } else {
            return DISTANCE_FORMAT.format(meters / 1000).replace(',', '.') + " km";
        }
    }

    private static String optString(final JSONObject json, final String key) {
        // Yields null when the object or key is null, otherwise an empty string for a missing key.
        return ((json != null) && (key != null) ? json.optString(key) : null);
    }

    private static String getString(int id) {
        return PartyApplication.getInstance().getString(id);
    }

    private static String getMonth(int month) {
        // An out-of-range month gives an empty string instead of an index error.
        if ((month >= 0) && (month < MONTH_RES_ID.length)) {
            return getString(MONTH_RES_ID[month]);
        }
        return "";
    }

    private static String formatDate(int year, int month, int day) {
        final StringBuilder ret = new StringBuilder();
        formatDate(ret, year, month, day);
        return ret.toString();
    }

    private static String formatDateTime(int year, int month, int day, int hour, int minute) {
        final StringBuilder ret = new StringBuilder();
        formatDate(ret, year, month, day);
        // Date and time are separated by " - ".
        ret.append(' ').append('-').append(' ');
        formatTime(ret, hour, minute);
        return ret.toString();
    }

    /**
     * The language check comes first, so a German language setting wins over a US country. The
     * German layout zero-pads the day, so day 5 gives "05. " followed by month and year. The US
     * layout is "Month 5, year", and all others use "5 Month year".
     */
    private static void formatDate(final StringBuilder ret, int year, int month, int day) {
        String language = PartyApplication.getInstance().getLanguageCode();
        String country = PartyApplication.getInstance().getCountryCode();
        if (language.equals("de")) {
            if (day < 10) {
                ret.append('0');
            }
            ret.append(day).append('.').append(' ').append(getMonth(month)).append(' ').append(year);
        } else if (country.equals("US")) {
            ret.append(getMonth(month)).append(' ').append(day).append(',').append(' ').append(year);
        } else {
            ret.append(day).append(' ').append(getMonth(month)).append(' ').append(year);
        }
    }

    /**
     * Zero-pads both parts to two digits, so hour 9 and minute 5 give "09:05".
     */
    private static void formatTime(final StringBuilder ret, int hour, int minute) {
        if (hour < 10) {
            ret.append('0');
        }
        ret.append(hour).append(':');
        if (minute < 10) {
            ret.append('0');
        }
        ret.append(minute);
    }

}
