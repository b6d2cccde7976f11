/*
 * Gives one shared access point that routes each image request to a separate ImageHandler per
 * image type, each with its own cache limit.
 */
package com.calrinor.partyapp.sys.data.image;

import com.calrinor.partyapp.app.PartyConstants;

public class ImageProvider {

    private static final ImageProvider INSTANCE = new ImageProvider();
    /**
     * Indexed by enum ordinal; the size matches the two ImageType constants.
     */
    private final ImageHandler[] handlers = new ImageHandler[2];

    private ImageProvider() {
        handlers[ImageType.IMAGE.ordinal()] = new ImageHandler(ImageType.IMAGE, PartyConstants.MAX_IMAGES, PartyConstants.MAX_WAITING);
        handlers[ImageType.THUMB.ordinal()] = new ImageHandler(ImageType.THUMB, PartyConstants.MAX_THUMBS, PartyConstants.MAX_WAITING);
    }

    public static ImageProvider getInstance() {
        return INSTANCE;
    }

    public ImageHandle getHandle(ImageType type, String url, int width, int height) {
        // A null type yields null rather than a handle.
        if (type != null) {
            return handlers[type.ordinal()].getHandle(url, width, height);
        }

        return null;
    }

}
