/*
 * Lists the entry kinds; parse maps an ordinal back by linear search and returns null for
 * out-of-range values such as 3.
 */
package com.calrinor.partyapp.sys.data.json;

public enum JSONPartyType {

    EVENT,
    LOCATION,
    VOUCHER;

    public static JSONPartyType parse(int ordinal) {
        for (JSONPartyType partyType : values()) {
            if (partyType.ordinal() == ordinal) return partyType;
        }
        return null;
    }
}
