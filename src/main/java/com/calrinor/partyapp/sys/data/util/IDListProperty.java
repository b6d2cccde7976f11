/*
 * Keeps an ordered list of distinct long ids and a comma-separated text form of it. The text is
 * cached in value: add and remove reset it to null only when the list actually changes, setup
 * always resets it, and toString rebuilds it on the next call. setup replaces the whole list by
 * parsing such text back through add.
 */
package com.calrinor.partyapp.sys.data.util;

import androidx.annotation.NonNull;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class IDListProperty {

    private static final String SEPARATOR = ",";

    private final List<Long> ids = new ArrayList<>();
    private final StringBuilder builder = new StringBuilder();

    private String value;

    public boolean hasValues() {
        return !ids.isEmpty();
    }

    /**
     * Throws on an empty list, so check hasValues first.
     */
    public long getFirst() {
        return ids.get(0);
    }

    public boolean add(long id) {
        if (!ids.contains(id)) {
            value = null;
            ids.add(id);
            return true;
        } else {
            return false;
        }
    }

    public boolean remove(long id) {
        // The long argument boxes to Long, so this removes by value, not by index.
        if (ids.remove(id)) {
            value = null;
            return true;
        } else {
            return false;
        }
    }

    public void setup(String value) {
        this.value = null;
        ids.clear();
        if (Util.valid(value)) {
            // Parts that are not valid longs, including ones with spaces, are logged and skipped,
            // and repeated ids are added once: "1,x,3,1" yields 1 and 3.
            for (String each : value.split(SEPARATOR)) {
                try {
                    add(Long.valueOf(each));
                } catch (NumberFormatException e) {
                    Logger.err(e);
                }
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Ids 4 then 9 give "4,9"; an empty list gives an empty string.
        if (value == null) {
            builder.setLength(0);
            for (long each : ids) {
                if (builder.length() > 0) {
                    builder.append(SEPARATOR);
                }
                builder.append(each);
            }
            value = builder.toString();
        }
        return value;
    }
}
