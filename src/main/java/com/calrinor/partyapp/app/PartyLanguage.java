/*
 * Codes that PartyApplication compares against the device locale.
 */
package com.calrinor.partyapp.app;

public interface PartyLanguage {

    String LANGUAGE_EN = "en";
    String LANGUAGE_DE = "de";

    String COUNTRY_GB = "GB";
    String COUNTRY_US = "US";
    String COUNTRY_DE = "DE";
}
