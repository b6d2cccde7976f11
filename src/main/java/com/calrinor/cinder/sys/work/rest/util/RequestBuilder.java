/*
 * Builds OkHttp requests for REST endpoints. buildRequest appends the endpoint path, filled by
 * String.format from the caller's arguments, to the server's base URL. It then branches on the
 * endpoint's HTTP method to make a GET or POST whose headers come from the config's header
 * settings. Each builder returns null instead of throwing when its config, endpoint, path or URL
 * is null.
 */
package com.calrinor.cinder.sys.work.rest.util;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.cinder.sys.work.rest.RestEndpoint;
import com.calrinor.cinder.sys.work.rest.config.HeaderConfig;
import com.calrinor.cinder.sys.work.rest.config.RestConfig;
import com.calrinor.cinder.sys.work.rest.config.ServerConfig;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {

  private static final String EMPTY_POST_BODY;


  static {
    EMPTY_POST_BODY = "{}";
  }


  public static Request buildRequest(RestConfig restConfig, RestEndpoint endpoint, String body, Object... formatArgs) {
    Request result = null;
    if(restConfig != null && endpoint != null) {
      String url = buildURL(restConfig.serverConfig, endpoint, formatArgs);
      // Any method other than POST or GET leaves the result null.
      switch (endpoint.method()) {
        case POST: result = buildPostRequest(restConfig, endpoint.type(), url, body); break;
        case GET: result = buildGetRequest(restConfig, url); break;
      }
    }
    return result;
  }

  public static Request buildGetRequest(RestConfig restConfig, String url) {
    Request result = null;
    if(restConfig != null && url != null) {
      Request.Builder builder = createBuilder(restConfig.headerConfig, url);
      if(builder != null) {
        builder.get();
        result = builder.build();
      }
    }
    return result;
  }

  public static Request buildPostRequest(RestConfig restConfig, MediaType type, String url, String body) {
    Request result = null;
    if(restConfig != null && url != null) {
      Request.Builder builder = createBuilder(restConfig.headerConfig, url);
      if(builder != null) {
        // A body that Util.valid rejects is replaced by "{}", so a POST always carries a body
        // typed with the endpoint's media type.
        if(Util.valid(body)) builder.post(RequestBody.create(type, body));
        else builder.post(RequestBody.create(type, EMPTY_POST_BODY));
        result = builder.build();
      }
    }
    return result;
  }

  public static String buildURL(ServerConfig serverConfig, RestEndpoint endpoint, Object... formatArgs) {
    String result = null;
    if(serverConfig != null && endpoint != null) {
      result = buildURL(serverConfig, endpoint.path(), formatArgs);
    }
    return result;
  }

  public static String buildURL(ServerConfig serverConfig, String path, Object... formatArgs) {
    String result = null;
    if(serverConfig != null && path != null) {
      StringBuilder builder = new StringBuilder();
      // Nothing is inserted between base URL and path, so any separator has to come from one of
      // them.
      builder.append(serverConfig.getURL());
      // Called with no extra arguments, formatArgs is an empty array rather than null, so the path
      // still goes through String.format; for example "/items/%d" with 7 becomes "/items/7".
      if(formatArgs != null) builder.append(String.format(path, formatArgs));
      else builder.append(path);
      result = builder.toString();
    }
    return result;
  }

  private static Request.Builder createBuilder(HeaderConfig headerConfig, String url) {
    Request.Builder result = null;
    if(url != null) {
      Request.Builder builder = new Request.Builder().url(url);
      headerConfig.apply(builder);
      result = builder;
    }
    return result;
  }
}
