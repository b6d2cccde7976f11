/*
 * Returns the fixed debug mode and language strings from RestConstants for endpoint query
 * parameters.
 */
package com.calrinor.partyapp.sys.rest.util;

public abstract class RestUtil {

    public static String getDebugMode() {
        return RestConstants.DEBUG_MODE;
    }

    public static String getLanguage() {
        return RestConstants.LANGUAGE;
    }
}
