/*
 * Contract for items offering a key, a value and a query match score.
 */
package com.calrinor.partyapp.sys.data.util;

public interface KeyValueItem {

    String getKey();

    String getValue();

    int matches(String query);
}
