/*
 * Supplies a gallery's current, previous and next images, plus an ID that the handler compares to
 * detect a different gallery.
 */
package com.calrinor.cinder.gui.widget.gallery;

public interface GalleryImageProvider {
    public long getGalleryID();

    public GalleryImage getCurrentImage();

    public GalleryImage getNextImage();

    public GalleryImage getPreviousImage();
}
