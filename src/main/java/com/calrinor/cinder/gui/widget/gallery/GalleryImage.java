/*
 * Marks a bitmap source as a gallery item that may be a video.
 */
package com.calrinor.cinder.gui.widget.gallery;

import com.calrinor.util.image.BitmapProvider;

public interface GalleryImage extends BitmapProvider {
    public boolean isVideo();
}
