/*
 * Static helpers for lowercase keys, null-safe strings and lists, and a three-level substring
 * match score.
 */
package com.calrinor.partyapp.sys.data.util;

import java.util.List;

public abstract class DataUtil {

    private static final String EMPTY = "";

    public static final int MATCH_NONE = 0;
    public static final int MATCH_START = 1;
    public static final int MATCH_CONTAINS = 2;

    /**
     * Lowercases with the default locale; null stays null.
     */
    public static String key(String value) {
        return value != null ? value.toLowerCase() : null;
    }

    public static boolean valid(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Case-sensitive: for value "party", query "par" gives MATCH_START, "ty" gives MATCH_CONTAINS,
     * a null on either side gives MATCH_NONE, and an empty query gives MATCH_START.
     */
    public static int match(String value, String query) {
        if (value != null && query != null && value.contains(query)) {
            if (value.startsWith(query)) {
                return MATCH_START;
            } else {
                return MATCH_CONTAINS;
            }
        }
        return MATCH_NONE;
    }

    /**
     * Each non-null argument is lowercased and followed by one space, so ("A", null, "Bc") yields
     * "a bc "; no arguments yield an empty string.
     */
    public static String lowerNotNull(String... value) {
        StringBuilder builder = new StringBuilder();
        for (String each : value) {
            if (each != null) {
                builder.append(each.toLowerCase());
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public static String notNull(String value) {
        return value != null ? value : EMPTY;
    }
}
