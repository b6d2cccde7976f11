/*
 * Full-screen translucent dark layer with a close icon that sits behind the open menu, and clicks
 * on the layer or the icon run the close listener. It follows the menu in two ways: directly
 * through update during a drag, or by timed alpha fades from show and hide. Each of these entry
 * points first cancels any running fade so the two never fight.
 */
package com.calrinor.cinder.gui.widget.menu;

import android.animation.Animator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.widget.animation.AnimatorReceiver;
import com.calrinor.cinder.gui.widget.paint.icon.IconView;
import com.calrinor.cinder.gui.widget.paint.icon.prefab.NavigationIcon;
import com.calrinor.util.CMath;

public class SlideMenuOverlay
{
    private static final long SLIDE_IN = 400;
    private static final long SLIDE_OUT = 300;

    private final FrameLayout view;
    private ViewPropertyAnimator animator;

    public SlideMenuOverlay(ActivityUtil util, View.OnClickListener closeListener)
    {
        view = util.createFrameLayout(UIRectID.MATCH);
        view.setBackgroundColor(Color.argb(128, 0, 0, 0));
        view.setOnClickListener(closeListener);
        // The layer starts invisible, and update(0) below also removes it from layout until the
        // menu moves.
        view.setAlpha(0);

        util.pushLayoutType(LayoutType.FRAME);

        IconView closeButton = util.createIconView(util.getMenuOverlayCloseButtonRectID());
        closeButton.setIconColor(util.getMenuOverlayCloseButtonColorID());
        closeButton.setIconID(NavigationIcon.CLOSE);
        closeButton.setOnClickListener(closeListener);
        closeButton.setAlpha(0.75f);
        view.addView(closeButton);

        util.getActivity().add(view);
        update(0);

        util.popLayoutType();
    }

    public void update(float progress)
    {
        resetAnimator();

        if (view == null) return;

        if (progress > 0)
        {
            // Progress is used directly as alpha, so any positive value shows the layer.
            if (view.getVisibility() != View.VISIBLE) view.setVisibility(View.VISIBLE);
            view.setAlpha(progress);
        }
        else
        {
            view.setVisibility(View.GONE);
        }
    }

    public void show()
    {
        resetAnimator();

        view.setVisibility(View.VISIBLE);
        // A lower starting alpha means a longer fade: SLIDE_IN from fully clear, down to half of
        // it when already opaque.
        long time = (long) CMath.scale(view.getAlpha(), 0, 1, SLIDE_IN, SLIDE_IN/2);

        // The view keeps one ViewPropertyAnimator, so the listener left by an earlier hide is
        // cleared here; otherwise it would hide the layer when this fade ends.
        animator = view.animate().alpha(1).setDuration(time).setListener(null);
        animator.start();
    }

    public void hide()
    {
        resetAnimator();

        // Here the range runs the other way: an opaque layer fades over SLIDE_OUT and a nearly
        // clear one over 150.
        long time = (long) CMath.scale(view.getAlpha(), 0, 1, 150, SLIDE_OUT);

        animator = view.animate().alpha(0).setDuration(time).setListener(new AnimatorReceiver(){
            @Override
            public void onAnimationEnd(Animator animation)
            {
                SlideMenuOverlay.this.onFinishedHide();
            }
        });

        animator.start();
    }

    public void setOnTouchListener(View.OnTouchListener listener)
    {
        view.setOnTouchListener(listener);
    }

    private void resetAnimator()
    {
        if (animator != null)
        {
            animator.cancel();
            animator = null;
        }
    }

    private void onFinishedHide()
    {
        view.setVisibility(View.INVISIBLE);
    }
}
