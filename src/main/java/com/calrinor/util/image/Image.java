package com.calrinor.util.image;

import android.graphics.Bitmap;

/**
 * An image exposes its bitmap plus a visibility flag; invisible means it is not drawn but is not
 * gone.
 */
public interface Image {


    public Bitmap getBitmap();


    public boolean update();


    /**
     * Set whether this image is visible in the layout
     * or a container.
     *
     * @param isVisible <code>true</code> if the image
     * should be visible to be drawn; <code>false</code>
     * if it should be invisible but not "gone".
     */
    public void visible(final boolean isVisible);


    /**
     * @return <code>true</code> if the image is
     * visible in the layout or in a container;
     * <code>false</code> if it is invisible but
     * not "gone".
     */
    public boolean visible();

}
