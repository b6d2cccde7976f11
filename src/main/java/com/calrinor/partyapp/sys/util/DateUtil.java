/*
 * Converts between ISO "yyyy-MM-dd" strings, German display strings, Calendar objects and epoch
 * milliseconds. Calendars come from Calendar.getInstance, so they use the device's default time
 * zone and locale. Shared SimpleDateFormat objects are not thread-safe, which is why isoToGerDate,
 * the only user of both, is synchronized on the class.
 */
package com.calrinor.partyapp.sys.util;

import com.calrinor.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class DateUtil {

    private static final SimpleDateFormat INPUT_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * EE gives the short weekday name in German before the date.
     */
    private static final SimpleDateFormat OUTPUT_FORMAT = new SimpleDateFormat("EE dd.MM.yyyy", Locale.GERMANY);


    /**
     * The result keeps the current time of day, because getCalendar only sets year, month and day.
     */
    public static long getTimestamp(int year, int month, int day) {
        return getCalendar(year, month, day).getTimeInMillis();
    }


    public static Calendar getCalendar(Date date) {

        //retrieve instance
        final Calendar calendar = Calendar.getInstance();

        //set date if given
        if (date != null) {
            calendar.setTime(date);
        }

        //return
        return calendar;
    }


    /**
     * Uses the year, month and day of date and the hour and minute of time; clear runs before the
     * fields are set, so seconds and milliseconds end up zero. If either argument is null, the
     * current moment is returned.
     */
    public static Calendar getCalendar(Date date, Date time) {

        //retrieve instance
        final Calendar calendar = Calendar.getInstance();

        //combine date and time if both given
        if (date != null && time != null) {

            //read date
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);

            //read time
            calendar.setTime(time);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            //clear input date values
            calendar.clear();

            //set date from first object and time from second object
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);

        }

        //return
        return calendar;
    }


    public static Calendar getCalendar(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar;
    }


    public static Calendar getCalendar(long timestamp, int additionalDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // additionalDays may be negative, and add carries over month and year ends, so 31 January
        // plus 1 gives 1 February.
        calendar.add(Calendar.DATE, additionalDays);
        return calendar;
    }


    /**
     * month is Calendar's zero-based month, and hour, minute, second and millisecond stay at the
     * current time.
     */
    public static Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        return calendar;
    }


    public static synchronized String isoToGerDate(String text) {
        if (text != null) {
            try {
                // On a parse error the message is logged and the input comes back unchanged; null
                // input returns null.
                return OUTPUT_FORMAT.format(INPUT_FORMAT.parse(text));
            } catch (ParseException e) {
                Logger.log(DateUtil.class, e.getMessage());
            }
        }
        return text;
    }


    public static long getTimestampFromIsoDate(String isoDate) {
        if (isoDate != null) {
            String[] parts = isoDate.split("-");
            // Input that doesn't split into exactly three parts returns 0.
            if (parts.length == 3) {
                try {
                    // The month is lowered by one for Calendar, so a month part of 07 becomes
                    // Calendar month 6. A non-numeric part is logged and 0 is returned.
                    return getTimestamp(Integer.valueOf(parts[0]), Integer.valueOf(parts[1]) - 1, Integer.valueOf(parts[2]));
                } catch (NumberFormatException e) {
                    Logger.err(e);
                }
            }
        }
        return 0;
    }


}
