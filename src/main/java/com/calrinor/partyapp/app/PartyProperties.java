/*
 * Eagerly created singleton Properties store; the private constructor prevents other instances.
 */
package com.calrinor.partyapp.app;

import com.calrinor.cinder.sys.data.properties.Properties;

public class PartyProperties extends Properties {

    private static final PartyProperties INSTANCE = new PartyProperties();

    private PartyProperties() {
        super("properties", "");
    }

    public static PartyProperties getInstance() {
        return INSTANCE;
    }
}
