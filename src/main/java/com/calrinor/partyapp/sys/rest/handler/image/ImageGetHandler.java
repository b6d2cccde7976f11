/*
 * Downloads images for an ImageHandler through a single stream-based handler. request validates
 * the handler, image and URL and queues an ImageGetHandle at the priority given by the image type.
 * The stream callbacks then decode the body into a bitmap and report success or failure back to
 * the handler by URL.
 */
package com.calrinor.partyapp.sys.rest.handler.image;

import android.graphics.BitmapFactory;

import com.calrinor.cinder.sys.work.rest.RestStreamHandler;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.partyapp.sys.data.image.ImageHandle;
import com.calrinor.partyapp.sys.data.image.ImageHandler;
import com.calrinor.partyapp.sys.rest.util.RestConstants;

import java.io.InputStream;

import okhttp3.Request;

/**
 * Handler for getting images from the server.
 */
public class ImageGetHandler extends RestStreamHandler<ImageGetHandle> {

    private static final ImageGetHandler INSTANCE = new ImageGetHandler();

    public static ImageGetHandler getInstance() {
        return INSTANCE;
    }

    private ImageGetHandler() {
        super(RestConstants.REST_CONFIG_IMAGE, null);
    }

    /**
     * @return True when {@link ImageGetHandle} was enqueued successfully, false otherwise.
     */
    public boolean request(ImageHandler handler, ImageHandle image) {
        // Returns true once queued; the caller learns the real outcome only through the handler's
        // onSuccess or onFailed callbacks.
        if (handler != null && image != null && valid(image.getUrl())) {
            enqueue(new ImageGetHandle(handler, image.getUrl()), image.getType().priority);
            return true;
        }
        return false;
    }

    @Override
    protected Request buildRequest(ImageGetHandle handle) {
        return buildGetRequest(handle.getUrl());
    }

    @Override
    protected WorkHandle.Result onStreamFailed(ImageGetHandle handle) {
        handle.getHandler().onFailed(handle.getUrl());
        return WorkHandle.Result.FINISHED;
    }

    @Override
    protected StreamStatus onStreamOpened(ImageGetHandle handle, InputStream stream) {
        // The whole stream is decoded in one call, which leaves onStreamRead with nothing to do;
        // BitmapFactory returns null for data it cannot decode, and that null is passed to
        // onSuccess.
        handle.getHandler().onSuccess(handle.getUrl(), BitmapFactory.decodeStream(stream));
        return StreamStatus.STREAM_HANDLED;
    }

    @Override
    protected void onStreamRead(ImageGetHandle handle, byte[] bytes, int count) {}

    @Override
    protected WorkHandle.Result onStreamSuccess(ImageGetHandle handle) {
        return WorkHandle.Result.FINISHED;
    }
}
