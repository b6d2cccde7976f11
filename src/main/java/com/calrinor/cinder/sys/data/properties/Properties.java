package com.calrinor.cinder.sys.data.properties;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrinor.cinder.app.CinderApplication;

/**
 * Key-value store backed by one preferences file. Keys are the prefix followed by the property key.
 * The file is opened on first use, not in the constructor, so subclasses may be created before the
 * application exists. Writes are applied asynchronously; any thread may read or write.
 */
public abstract class Properties {

    private final String name;
    private final String prefix;

    private volatile SharedPreferences preferences;

    protected Properties(String name, String prefix) {
        this.name = name;
        this.prefix = prefix;
    }

    public boolean get(PropertyID id, boolean def) {
        return getPreferences().getBoolean(key(id), def);
    }

    public void set(PropertyID id, boolean value) {
        getPreferences().edit().putBoolean(key(id), value).apply();
    }

    public String get(PropertyID id, String def) {
        return getPreferences().getString(key(id), def);
    }

    public void set(PropertyID id, String value) {
        getPreferences().edit().putString(key(id), value).apply();
    }

    private String key(PropertyID id) {
        return prefix + id.getKey();
    }

    private synchronized SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = CinderApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
