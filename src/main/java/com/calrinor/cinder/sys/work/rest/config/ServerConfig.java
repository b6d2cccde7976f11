package com.calrinor.cinder.sys.work.rest.config;

import com.calrinor.cinder.sys.util.Util;

/**
 * The base URL that request paths are appended to, so it ends with '/'. The system property
 * "server.url" replaces it when set; it is read on every call, so it may be set after this config
 * was created.
 */
public class ServerConfig {
    private static final String PROPERTY_URL = "server.url";

    private final String url;

    public ServerConfig(String url) {
        this.url = url;
    }

    public String getURL() {
        String override = System.getProperty(PROPERTY_URL);
        return Util.valid(override) ? override : url;
    }
}
