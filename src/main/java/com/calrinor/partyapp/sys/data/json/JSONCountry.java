/*
 * Wraps a country code and name from JSON as a searchable key-value item, with the code as key and
 * the name as value.
 */
package com.calrinor.partyapp.sys.data.json;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.sys.data.util.DataUtil;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;

import org.json.JSONObject;

public class JSONCountry implements KeyValueItem {

    private static final String CODE = "code";
    private static final String NAME = "name";

    private final String code;
    private final String name;
    private final String lower;

    private JSONCountry(String code, String name) {
        this.code = code;
        this.name = name;
        // Only the lowercased name is kept for matching, so searches never hit the code.
        this.lower = name.toLowerCase();
    }

    public static JSONCountry parse(JSONObject json) {
        String code = json.optString(CODE);
        String name = json.optString(NAME);

        // Both fields must pass Util.valid; otherwise parse returns null.
        if (Util.valid(new String[] { code, name })) {
            return new JSONCountry(code, name);
        }

        return null;
    }

    @Override
    public int matches(String search) {
        return DataUtil.match(lower, search);
    }

    @Override
    public String getKey() {
        return code;
    }

    @Override
    public String getValue() {
        return name;
    }

}
