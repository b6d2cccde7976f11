/*
 * An ImageView that remembers the last bitmap it was given. Just before drawing, it checks whether
 * that bitmap has been recycled elsewhere and, if so, drops it, because Canvas throws an exception
 * when asked to draw a recycled bitmap. Instances come from create, which passes a new view
 * through ActivityUtil.setup with a RectID.
 */
package com.calrinor.partyapp.gui.view.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.appcompat.widget.AppCompatImageView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.partyapp.gui.layout.type.RectID;

public class SecureImageView extends AppCompatImageView
{
    /**
     * Last bitmap passed to setImageBitmap; null when none was set or after a recycled one was
     * cleared.
     */
    private Bitmap bitmap;

    //+---------------------------------------------------------------------------------------------
    //| Constructor
    //+---------------------------------------------------------------------------------------------

    private SecureImageView(final Context context)
    {
        super(context);
    }

    public static SecureImageView create(final ActivityUtil util, final RectID id)
    {
        return util.setup(new SecureImageView(util.getActivity()), id);
    }

    //+---------------------------------------------------------------------------------------------
    //| Setters
    //+---------------------------------------------------------------------------------------------

    @Override
    public void setImageBitmap(final Bitmap bitmap)
    {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
    }

    //+---------------------------------------------------------------------------------------------
    //| ImageView
    //+---------------------------------------------------------------------------------------------

    @Override
    protected void onDraw(final Canvas canvas)
    {
        // Clearing through the overridden setter also nulls the field, so the check fires once per
        // recycled bitmap and super.onDraw then draws an empty view instead of failing.
        if (bitmap != null && bitmap.isRecycled())
        {
            setImageBitmap(null);
        }
        super.onDraw(canvas);
    }
}
