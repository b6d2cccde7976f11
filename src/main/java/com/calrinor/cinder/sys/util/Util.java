package com.calrinor.cinder.sys.util;

/**
 * Small checks and conversions shared by the framework and the app.
 */
public class Util {

    /**
     * Null and the empty string are invalid, so an optString result for a missing key fails.
     */
    public static boolean valid(String value) {
        return value != null && value.length() > 0;
    }

    /**
     * True only for a non-empty array whose every element is valid.
     */
    public static boolean valid(String... values) {
        if (values == null || values.length == 0) {
            return false;
        }
        for (String value : values) {
            if (!valid(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null-safe: two nulls are equal, a null and a string are not.
     */
    public static boolean equals(String a, String b) {
        return (a == null) ? (b == null) : a.equals(b);
    }

    /**
     * An interrupt ends the sleep early and is swallowed.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Surrounding white space is ignored; null or an unparsable value gives the default.
     */
    public static long toLong(String value, long def) {
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }
}
