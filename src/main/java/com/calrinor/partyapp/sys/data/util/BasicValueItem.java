/*
 * Wraps a single string as a KeyValueItem that takes no part in query matching.
 */
package com.calrinor.partyapp.sys.data.util;

/*
 * A KeyValueItem where key and value are identical.
 */

public class BasicValueItem implements KeyValueItem {

    private final String value;

    public BasicValueItem(String value) {
        this.value = value;
    }

    @Override
    public String getKey() {
        return value;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Returns MATCH_NONE whatever the query, so these items never rank as a match.
     */
    @Override
    public int matches(String query) {
        return DataUtil.MATCH_NONE;
    }
}
