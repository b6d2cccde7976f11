package com.calrinor.cinder.sys.data.properties;

/**
 * Names one property: its key, and whether it is meant to survive restarts (all callers pass true).
 */
public final class PropertyID {

    private final String key;
    private final boolean persistent;

    private PropertyID(String key, boolean persistent) {
        this.key = key;
        this.persistent = persistent;
    }

    public static PropertyID create(String key, boolean persistent) {
        return new PropertyID(key, persistent);
    }

    public String getKey() {
        return key;
    }
}
