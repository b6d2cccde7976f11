/*
 * Holds one calendar day as epoch milliseconds plus year, zero-based month and day, with two
 * cached text forms. Constructors and public setters all end in the private four-argument set,
 * which stores the fields and then rebuilds both strings, so getKey and getValue follow the latest
 * set. Both strings are assembled in one static StringBuilder shared by every instance and emptied
 * at the start of each build.
 */
package com.calrinor.partyapp.sys.data.type;

import com.calrinor.partyapp.sys.data.util.DataUtil;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;
import com.calrinor.partyapp.sys.util.DateUtil;

import java.util.Calendar;

public class DateItem implements KeyValueItem {

    private static final StringBuilder BUILDER = new StringBuilder();

    private long millis;
    private int year;
    private int month;
    /**
     * Zero-based as in Calendar.MONTH; both builders print month + 1, so 0 appears as 01.
     */
    private int day;

    private String valueGer;
    private String valueIso;

    public DateItem(Calendar calendar) {
        set(calendar.getTimeInMillis());
    }

    public DateItem(int year, int month, int day) {
        set(year, month, day);
    }

    public void set(int year, int month, int day) {
        set(DateUtil.getCalendar(year, month, day).getTimeInMillis(), year, month, day);
    }

    public void set(long millis) {
        // Year, month and day are read in the default time zone, so the same millis can yield a
        // different day in another zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        set(millis, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public long getMillis() {
        return millis;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String getKey() {
        return valueIso;
    }

    @Override
    public String getValue() {
        return valueGer;
    }

    @Override
    public int matches(String query) {
        return DataUtil.MATCH_NONE;
    }

    private void set(long millis, int year, int month, int day) {
        this.millis = millis;
        this.year = year;
        this.month = month;
        this.day = day;
        this.valueGer = buildGer();
        this.valueIso = buildIso();
    }

    private String buildGer() {
        BUILDER.setLength(0);
        append(day);
        append('.');
        append(month + 1);
        append('.');
        append(year);
        return BUILDER.toString();
    }

    private String buildIso() {
        BUILDER.setLength(0);
        append(year);
        append('-');
        append(month + 1);
        append('-');
        append(day);
        return BUILDER.toString();
    }

    private void append(int value) {
        // One leading zero below 10, so 7 prints as 07 and 12 as 12; a year of 10 or more is never
        // padded.
        if (value < 10) {
            BUILDER.append('0');
        }
        BUILDER.append(value);
    }

    private void append(char character) {
        BUILDER.append(character);
    }
}
