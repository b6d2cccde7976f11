/*
 * Runs a request and hands the successful response body to subclasses as a stream, in chunks read
 * into a reusable buffer. update builds the request and opens the stream, lets onStreamOpened
 * decide whether to read it, then calls onStreamRead per chunk and onStreamFinished once. The
 * outcome goes to onStreamSuccess or onStreamFailed, after which onStreamFinalize runs and the
 * stream is closed. Request and I/O failures are recorded as error codes on the handle;
 * requestStream throws only for a null handle.
 */
package com.calrinor.cinder.sys.work.rest;

import com.calrinor.cinder.sys.work.rest.config.RestConfig;
import com.calrinor.cinder.sys.work.rest.util.NetworkUtil;
import com.calrinor.cinder.sys.work.util.WorkHandle;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class RestStreamHandler<HANDLE extends RestHandle> extends RestHandler<HANDLE> {
    /**
     * Falls back to the shared 8 KB buffer when the config supplies none; each read fills this
     * array directly, so its length sets the largest chunk size.
     */
    private final RestBuffer buffer;

    public RestStreamHandler(RestConfig config, RestEndpoint endpoint) {
        super(config, endpoint);

        if (config.buffer != null) {
            buffer = config.buffer;
        } else {
            buffer = RestBuffer.getSmallBuffer();
        }
    }

    @Override
    protected WorkHandle.Result update(HANDLE handle) {
        final Request request = buildRequest(handle);
        final InputStream stream = requestStream(handle, request);

        // A null stream means requestStream has already recorded the reason on the handle, so the
        // open and read steps are skipped.
        if (stream == null) {
            return onStreamFailed(handle);
        }

        // status stays null when onStreamOpened throws, which leads to the failure path below.
        StreamStatus status = null;

        try{
            status = onStreamOpened(handle, stream);
        } catch (IOException e) {
            setError(handle, WorkHandle.Error.INVALID_STREAM, e.getMessage());
        }

        // Starts as failed so that only a read through to end of stream, or a STREAM_HANDLED
        // status, counts as success.
        boolean failed = true;

        if (status == StreamStatus.START_READING) {
            try {
                final byte[] bytes = buffer.bytes;
                int count;

                // read returns -1 at end of stream; a chunk may be shorter than the buffer, so
                // subclasses must use only the first count bytes.
                while ((count = stream.read(bytes)) != -1) {
                    onStreamRead(handle, bytes, count);
                }

                onStreamFinished(handle);
                failed = false;
            } catch (IOException e) {
                setError(handle, WorkHandle.Error.INVALID_RESULT, e.getMessage());
            }
        } else if (status != null){
            failed = false;
        }

        WorkHandle.Result result = failed ? onStreamFailed(handle) : onStreamSuccess(handle);

        // Finalize runs after the result is chosen, on both paths; its I/O errors are ignored and
        // do not change the result.
        try{
            onStreamFinalize(handle);
        } catch (IOException ignore){
        }

        try {
            // The handler closes the stream itself after finalize, so callbacks can rely on it
            // staying open until then.
            stream.close();
        } catch (IOException e) {
            logger().error(e);
        }

        return result;
    }

    /**
     * Checks the handle, request, network, client and call in that order; the first failing step
     * sets its error and the rest are skipped, leaving the result null.
     */
    private InputStream requestStream(HANDLE handle, Request request) {
        InputStream stream = null;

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
                    // Stored before the body is checked, so a failed response still reports its
                    // status code.
                    handle.setCode(response.code());

                    ResponseBody body = response.body();

                    if (body == null) {
                        setError(handle, WorkHandle.Error.INVALID_RESPONSE, ERROR_RESPONSE_IS_NULL);
                    } else if (!response.isSuccessful()) {
                        // For a non-2xx status the body text becomes the error message, or the
                        // read exception's message if reading it fails.
                        String errorMessage;

                        try {
                            errorMessage = body.string();
                        } catch (IOException e) {
                            errorMessage = e.getMessage();
                        }

                        setError(handle, WorkHandle.Error.INVALID_RESPONSE, errorMessage);
                    } else {
                        stream = body.byteStream();

                        if (stream == null) {
                            setError(handle, WorkHandle.Error.INVALID_RESULT, ERROR_STREAM_IS_NULL);
                        }
                    }
                }
            }
        }

        return stream;
    }

    /**
     * By default reading starts at once; an override can inspect or consume the stream and return
     * STREAM_HANDLED to skip chunked reading.
     */
    protected StreamStatus onStreamOpened(HANDLE handle, InputStream stream) throws IOException{
        return StreamStatus.START_READING;
    }

    protected abstract Request buildRequest(HANDLE handle);

    protected abstract void onStreamRead(HANDLE handle, byte[] bytes, int count) throws IOException;

    protected void onStreamFinished(HANDLE handle) throws IOException{
    }

    protected abstract WorkHandle.Result onStreamSuccess(HANDLE handle);

    protected abstract WorkHandle.Result onStreamFailed(HANDLE handle);

    protected void onStreamFinalize(HANDLE handle) throws IOException{
    }

    protected enum StreamStatus {
        STREAM_HANDLED,
        START_READING
    }
}
