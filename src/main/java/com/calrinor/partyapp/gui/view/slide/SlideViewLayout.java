/*
 * Deprecated horizontal layout whose onMeasure passes UNSPECIFIED for both sides, ignoring the
 * parent's constraints. Each child is measured at its own preferred size, so the row can grow
 * wider than the screen. Instances come from create, which passes a new layout to
 * ActivityUtil.setup with a RectID.
 */
package com.calrinor.partyapp.gui.view.slide;

import android.content.Context;
import android.widget.LinearLayout;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.partyapp.gui.layout.type.RectID;

@Deprecated
public class SlideViewLayout extends LinearLayout
{
    //+---------------------------------------------------------------------------------------------
    //| Constructor
    //+---------------------------------------------------------------------------------------------

    private SlideViewLayout(final Context context)
    {
        super(context);
    }

    public static SlideViewLayout create(final ActivityUtil util, final RectID id)
    {
        return util.setup(new SlideViewLayout(util.getActivity()), id);
    }

    //+---------------------------------------------------------------------------------------------
    //| Size
    //+---------------------------------------------------------------------------------------------

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        // Measure with unspecified size specs:
        super.onMeasure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }
}
