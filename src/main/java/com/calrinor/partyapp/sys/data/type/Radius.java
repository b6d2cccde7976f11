/*
 * Fixed set of search radii, each pairing a label with its distance in metres as the key string,
 * for example M_5000 with label "5 km" and key "5000"; matches returns MATCH_NONE for every
 * constant and query.
 */
package com.calrinor.partyapp.sys.data.type;

import com.calrinor.partyapp.sys.data.util.DataUtil;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;

public enum Radius implements KeyValueItem {

    M_500("500 m", "500"),
    M_1000("1 km", "1000"),
    M_5000("5 km", "5000"),
    M_10000("10 km", "10000"),
    M_20000("20 km", "20000"),
    M_50000("50 km", "50000"),
    M_100000("100 km", "100000");

    private final String value;
    private final String key;

    Radius(String value, String key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int matches(String query) {
        return DataUtil.MATCH_NONE;
    }
}
