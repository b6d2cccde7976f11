/*
 * Shared REST configuration. One client, server and header setup is combined into two RestConfig
 * values that differ only in buffer size. The fixed debug mode and language strings are handed to
 * URL builders through RestUtil.
 */
package com.calrinor.partyapp.sys.rest.util;

import com.calrinor.cinder.sys.work.rest.RestBuffer;
import com.calrinor.cinder.sys.work.rest.config.ClientConfig;
import com.calrinor.cinder.sys.work.rest.config.HeaderConfig;
import com.calrinor.cinder.sys.work.rest.config.RestConfig;
import com.calrinor.cinder.sys.work.rest.config.ServerConfig;

public interface RestConstants {

    ClientConfig CLIENT_CONFIG = new ClientConfig(false, null, null);
    ServerConfig SERVER_CONFIG = new ServerConfig("https://server.example/");
    String KEY_ACCEPT_LANGUAGE = "Accept-Language";
    String KEY_ACCEPT = "Accept";
    String KEY_CONTENT_TYPE = "Content-Type";
    String VALUE_APPLICATION_JSON = "application/json";
    String VALUE_DE = "de";
    /**
     * Every request asks for German content and both sends and accepts JSON.
     */
    HeaderConfig HEADER_CONFIG = new HeaderConfig().set(KEY_ACCEPT_LANGUAGE, VALUE_DE)
            .set(KEY_ACCEPT, VALUE_APPLICATION_JSON)
            .set(KEY_CONTENT_TYPE, VALUE_APPLICATION_JSON);
    RestConfig REST_CONFIG = new RestConfig(CLIENT_CONFIG, SERVER_CONFIG, HEADER_CONFIG,
            RestBuffer.getSmallBuffer());

    /**
     * Same as REST_CONFIG, but with RestBuffer's large buffer instead of the small one.
     */
    RestConfig REST_CONFIG_IMAGE = new RestConfig(CLIENT_CONFIG, SERVER_CONFIG, HEADER_CONFIG,
            RestBuffer.getLargeBuffer());

    String DEBUG_MODE = "1";
    /**
     * Same value as VALUE_DE, but used in URL query strings rather than in the Accept-Language
     * header.
     */
    String LANGUAGE = "de";
}
