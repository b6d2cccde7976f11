/*
 * Pairs an image URL with the ImageHandler that ImageGetHandler reports the download outcome to,
 * keyed by that same URL; both are set once at creation and only read back by ImageGetHandler.
 */
package com.calrinor.partyapp.sys.rest.handler.image;

import com.calrinor.cinder.sys.work.rest.RestHandle;
import com.calrinor.partyapp.sys.data.image.ImageHandler;

/**
 * Handle for communicating with ImageGetHandler.
 */
public class ImageGetHandle extends RestHandle {

    private final ImageHandler handler;
    private final String url;

    protected ImageGetHandle(ImageHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    protected ImageHandler getHandler() {
        return handler;
    }

    protected String getUrl() {
        return url;
    }
}
