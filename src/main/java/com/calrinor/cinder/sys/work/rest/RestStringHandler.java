/*
 * Runs a request and reads the whole successful response body as one string, which it passes to
 * onSuccess. requestString checks the handle, request, network, client, call, status and body in
 * turn and records the first failure as an error on the handle. update then decides by the
 * handle's error flag rather than by the string, sending failures to onFailed.
 */
package com.calrinor.cinder.sys.work.rest;

import com.calrinor.cinder.sys.work.rest.config.RestConfig;
import com.calrinor.cinder.sys.work.rest.util.NetworkUtil;
import com.calrinor.cinder.sys.work.util.WorkHandle;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class RestStringHandler<HANDLE extends RestHandle> extends RestHandler<HANDLE> {
    protected RestStringHandler(RestConfig config, RestEndpoint endpoint) {
        super(config, endpoint);
    }

    @Override
    protected WorkHandle.Result update(HANDLE handle) {
        final Request request = buildRequest(handle);
        final String result = requestString(handle, request);

        // hasError covers every failure in requestString, including an IOException while reading
        // the body; in each such case result is null.
        if (handle.hasError()) {
            logError(handle);
            return onFailed(handle);
        }

        return onSuccess(handle, result);
    }

    /**
     * Returns the body text, or null after setting an error on the handle; throws only when the
     * handle is null.
     */
    private String requestString(HANDLE handle, Request request) {
        String result = null;

        if (handle == null) {
            throw new IllegalArgumentException(ERROR_HANDLE_IS_NULL);
        } else if (request == null) {
            setError(handle, WorkHandle.Error.INVALID_REQUEST);
        } else if (!NetworkUtil.getInstance().isNetworkAvailable()) {
            setError(handle, WorkHandle.Error.INVALID_NETWORK);
        } else {
            OkHttpClient client = getClient();

            if (client == null) {
                setError(handle, WorkHandle.Error.INVALID_CLIENT);
            } else {
                Response response = null;

                try {
                    response = client.newCall(request).execute();
                } catch (IOException e) {
                    setError(handle, WorkHandle.Error.INVALID_RESPONSE, e.getMessage());
                    return null;
                }

                if (response == null) {
                    setError(handle, WorkHandle.Error.INVALID_RESPONSE, ERROR_RESPONSE_IS_NULL);
                } else {
                    // Stored before the body is checked, so onFailed can still see the status of
                    // an unsuccessful response.
                    handle.setCode(response.code());

                    ResponseBody body = response.body();

                    if (body == null) {
                        setError(handle, WorkHandle.Error.INVALID_RESPONSE, ERROR_RESPONSE_IS_NULL);
                    } else if (!response.isSuccessful()) {
                        // For a non-2xx status the body text itself becomes the error message,
                        // falling back to the read exception's message.
                        String errorMessage;

                        try {
                            errorMessage = body.string();
                        } catch (IOException e) {
                            errorMessage = e.getMessage();
                        }

                        setError(handle, WorkHandle.Error.INVALID_RESPONSE, errorMessage);
                    } else {
                        try {
                            result = body.string();
                        } catch (IOException e) {
                            setError(handle, WorkHandle.Error.INVALID_RESULT, e.getMessage());
                        }
                    }
                }
            }
        }

        return result;
    }


    /**
     * Default failure handling logs the error when logging is enabled and reports FINISHED;
     * subclasses can override it to return another result.
     */
    protected WorkHandle.Result onFailed(HANDLE handle) {
        if(log()){
            logError(handle);
        }

        return WorkHandle.Result.FINISHED;
    }

    protected abstract Request buildRequest(HANDLE handle);

    protected abstract WorkHandle.Result onSuccess(HANDLE handle, String response);
}
