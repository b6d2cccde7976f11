/*
 * Frame that hosts the sliding menu and takes a gesture from its children once the finger has
 * moved a scaled threshold from where it went down. This lets drags over controls inside the menu
 * still move the menu.
 */
package com.calrinor.cinder.gui.widget.menu;

import android.content.Context;
import android.view.MotionEvent;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutMath;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.widget.view.CFrameLayout;
import com.calrinor.util.CMath;

public class SlideMenuLayout extends CFrameLayout
{
    private float downX, downY;
    private final float threshold = LayoutMath.scale(0.025f);

    public SlideMenuLayout(Context context)
    {
        super(context);
    }

    public static SlideMenuLayout create(ActivityUtil util, UIRectID rectID)
    {
        SlideMenuLayout menu = new SlideMenuLayout(util.getActivity());
        return util.setup(menu, rectID);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture re-arms the shared flag, and clearing it before the threshold
                // is reached leaves the rest of that gesture with the child.
                SlideUtil.allowInterceptSlideTouchEvents = true;
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();

                if (SlideUtil.allowInterceptSlideTouchEvents && CMath.distance(downX, downY, x, y) >= threshold)
                {
                    // Intercepting sends the following events to this frame's touch listener, the
                    // animator.
                    return true;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }

}
