/*
 * Base for work handlers that run HTTP requests. It keeps a RestConfig and an endpoint, queues its
 * handles on the shared RestManager, and forwards URL and request building to RequestBuilder,
 * passing the config's server settings or the whole config. The OkHttp client comes from the
 * config's ClientConfig, with the application instance as context. Subclasses in this package
 * build on these helpers in their update methods.
 */
package com.calrinor.cinder.sys.work.rest;

import com.calrinor.cinder.app.CinderApplication;
import com.calrinor.cinder.sys.work.rest.config.RestConfig;
import com.calrinor.cinder.sys.work.rest.util.RequestBuilder;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.cinder.sys.work.util.WorkHandler;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@SuppressWarnings("WeakerAccess")
public abstract class RestHandler<HANDLE extends RestHandle> extends WorkHandler<HANDLE> {
    protected static final String ERROR_HANDLE_IS_NULL = "handle is null";
    protected static final String ERROR_RESPONSE_IS_NULL = "response is null";
    protected static final String ERROR_STREAM_IS_NULL = "stream is null";

    private static final String PROCESS_TYPE = "request";

    private final RestConfig config;
    private final RestEndpoint endpoint;

    public RestHandler(RestConfig config, RestEndpoint endpoint) {
        this.endpoint = endpoint;
        this.config = config;
    }

    @Override
    protected boolean log() {
        // Logging is on only when both the shared RestManager and the base work handler allow it.
        return RestManager.getInstance().log() && super.log();
    }

    /**
     * Queues with no priority by passing null through to the manager.
     */
    protected final HANDLE enqueue(HANDLE handle) {
        return enqueue(handle, null);
    }

    @SuppressWarnings("unchecked")
    protected final HANDLE enqueue(HANDLE handle, WorkHandle.Priority priority) {
        // The double cast widens this handler's generic type so the manager, which is typed on
        // plain WorkHandle, accepts it; the same handle is returned so callers can keep using it.
        RestManager.getInstance().enqueue((WorkHandler<WorkHandle>) (WorkHandler) this, handle, priority);
        return handle;
    }

    protected String buildURL(String path, Object... params) {
        return RequestBuilder.buildURL(getConfig().serverConfig, path, params);
    }

    protected String buildURL(RestEndpoint endpoint, Object... params) {
        return RequestBuilder.buildURL(getConfig().serverConfig, endpoint, params);
    }

    protected Request buildGetRequest(String url) {
        return RequestBuilder.buildGetRequest(getConfig(), url);
    }

    protected Request buildPostRequest(MediaType type, String url, String body) {
        return RequestBuilder.buildPostRequest(getConfig(), type, url, body);
    }

    protected Request buildRequest(String body, Object... params) {
        return RequestBuilder.buildRequest(getConfig(), getEndpoint(), body, params);
    }

    @Override
    protected String getProcessType() {
        return PROCESS_TYPE;
    }

    public RestEndpoint getEndpoint() {
        return endpoint;
    }

    protected RestConfig getConfig() {
        return config;
    }

    protected OkHttpClient getClient() {
        // Asks the client config each time; ClientConfig builds its client lazily and reuses it
        // until one of its settings changes.
        return getConfig().clientConfig.getClient(CinderApplication.getInstance());
    }
}
