/*
 * Describes a request target by its path, HTTP method and media type, and supplies a shared UTF-8
 * JSON media type.
 */
package com.calrinor.cinder.sys.work.rest;

import okhttp3.MediaType;

public interface RestEndpoint {
    public enum Method {POST, GET}

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    String path();
    RestEndpoint.Method method();
    MediaType type();
}
