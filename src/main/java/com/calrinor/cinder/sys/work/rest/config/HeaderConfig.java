/*
 * Keeps an ordered list of request headers with at most one entry per key and copies them onto an
 * OkHttp request builder.
 */
package com.calrinor.cinder.sys.work.rest.config;

import com.calrinor.cinder.sys.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HeaderConfig {
    private final List<Entry> entries = new ArrayList<>();

    public HeaderConfig(){
    }

    /**
     * A key rejected by Util.valid is ignored; setting an existing key replaces its value in place
     * and keeps its position. Returns this so calls can be chained.
     */
    public HeaderConfig set(String key, String value){
        if(Util.valid(key)){
            boolean found = false;

            for(Entry entry : entries){
                if(entry.key.equals(key)){
                    entry.value = value;

                    found = true;

                    break;
                }
            }

            if(!found){
                final Entry entry = new Entry();

                entry.key = key;
                entry.value = value;

                entries.add(entry);
            }
        }

        return this;
    }

    public void apply(Request.Builder builder){
        for(Entry entry : entries){
            // Entries whose value fails Util.valid are skipped, so setting such a value suppresses
            // the header while its entry stays in the list.
            if(entry.enabled && Util.valid(entry.value)){
                builder.addHeader(entry.key, entry.value);
            }
        }
    }

    private static class Entry {
        public String key;
        public String value;
        public boolean enabled = true;
    }
}
