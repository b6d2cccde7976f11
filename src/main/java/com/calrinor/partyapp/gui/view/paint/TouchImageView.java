package com.calrinor.partyapp.gui.view.paint;

import android.content.Context;
import android.graphics.Bitmap;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.widget.gallery.GalleryImage;
import com.calrinor.cinder.gui.widget.gallery.GalleryImageProvider;
import com.calrinor.cinder.gui.widget.gallery.GallerySlideView;
import com.calrinor.util.Unique;

/**
 * Shows one bitmap with pinch zoom, double-tap zoom and panning, using the gallery with a provider
 * that holds a single image.
 */
public class TouchImageView extends GallerySlideView
{
    //+---------------------------------------------------------------------------------------------
    //| Constructor
    //+---------------------------------------------------------------------------------------------

    /**
     * Sets up an empty provider at once: until the gallery is set up, its scroll and zoom count as
     * animating and drawing would never stop.
     */
    protected TouchImageView(final Context context)
    {
        super(context);
        setup(new Single(Unique.next(), null));
    }

    public static TouchImageView create(final ActivityUtil util, final UIRectID rectID)
    {
        return util.setup(new TouchImageView(util.getActivity()), rectID);
    }

    //+---------------------------------------------------------------------------------------------
    //| Setters
    //+---------------------------------------------------------------------------------------------

    /**
     * Each bitmap gets a new gallery id, which resets the slides and the zoom. A recycled bitmap
     * draws empty.
     */
    public void setImageBitmap(final Bitmap bitmap)
    {
        setup(new Single(Unique.next(), bitmap));
        invalidate();
    }

    //+---------------------------------------------------------------------------------------------
    //| Provider
    //+---------------------------------------------------------------------------------------------

    /**
     * Provides its one bitmap as the current image, in original quality only. Without a bitmap
     * there is no current image.
     */
    private static class Single implements GalleryImageProvider, GalleryImage
    {
        private final long id;
        private final Bitmap bitmap;

        private Single(final long id, final Bitmap bitmap)
        {
            this.id = id;
            this.bitmap = bitmap;
        }

        @Override
        public long getGalleryID()
        {
            return id;
        }

        @Override
        public GalleryImage getCurrentImage()
        {
            return (bitmap != null) ? this : null;
        }

        @Override
        public GalleryImage getNextImage()
        {
            return null;
        }

        @Override
        public GalleryImage getPreviousImage()
        {
            return null;
        }

        @Override
        public boolean isVideo()
        {
            return false;
        }

        @Override
        public Bitmap getBitmap(final int bitmapQuality)
        {
            if (bitmapQuality == BITMAP_QUALITY_ORIGINAL && bitmap != null && !bitmap.isRecycled())
            {
                return bitmap;
            }
            return null;
        }

        @Override
        public boolean providesBitmap(final int bitmapQuality)
        {
            return bitmapQuality == BITMAP_QUALITY_ORIGINAL;
        }

        @Override
        public boolean updateBitmap(final int bitmapQuality)
        {
            return getBitmap(bitmapQuality) != null;
        }
    }
}
