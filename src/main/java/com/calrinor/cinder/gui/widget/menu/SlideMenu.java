/*
 * Builds a left-side menu that slides over a dimming overlay. The constructor creates the overlay,
 * then a sliding frame holding the content and an optional gradient shadow, then a
 * SlideMenuAnimator that moves that frame. Public show, hide and the state queries pass straight
 * to the animator. The animator calls the protected overlay hooks to fade the overlay or make it
 * follow a drag. Touches on the frame and on the overlay feed the same animator.
 */
package com.calrinor.cinder.gui.widget.menu;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutType;

public class SlideMenu
{
    private final FrameLayout layout;
    private final FrameLayout content;
    private final SlideMenuOverlay overlay;
    private final SlideMenuAnimator animator;

    public SlideMenu(ActivityUtil util, SlideMenuParams params)
    {
        // The listener reads the animator field only when clicked, which is after the constructor
        // has assigned it.
        overlay = new SlideMenuOverlay(util, new View.OnClickListener() {
            @Override public void onClick(View view) { SlideMenu.this.animator.hide(); }
        });

        layout = SlideMenuLayout.create(util, params.getLayout());
        layout.setClickable(true);

        // Children are created under the frame layout type, and the matching pop ends the
        // constructor.
        util.pushLayoutType(LayoutType.FRAME);
        content = util.createFrameLayout(params.getContent());
        layout.addView(content);

        if (params.hasShadow())
        {
            View shadow = util.createView(params.getShadow());

            // Fades from a light translucent black at the content edge to transparent.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.argb(48, 0, 0, 0), Color.TRANSPARENT});
            shadow.setBackground(gradientDrawable);

            layout.addView(shadow);
        }

        util.getActivity().add(layout);

        animator = new SlideMenuAnimator(this, layout, params);
        // Dragging on the overlay moves the menu through the same touch state as dragging the
        // frame.
        overlay.setOnTouchListener(animator);

        util.popLayoutType();
    }

    public void allowSlideToOpen(boolean allow)
    {
        animator.allowSlideToOpen(allow);
    }

    //ANIMATION/////////////////////////////////////////////////////////////////////////////::::::::

    public void show()
    {
        animator.show();
    }

    public void hide()
    {
        animator.hide();
    }

    public boolean isVisible()
    {
        return animator.isVisible();
    }

    public boolean isAnimating()
    {
        return animator.isAnimating();
    }

    //CONTENT //////////////////////////////////////////////////////////////////////////////::::::::

    protected ViewGroup getContentView()
    {
        return content;
    }

    protected void add(View view)
    {
        content.addView(view);
    }

    protected View getLayout()
    {
        return layout;
    }

    //OVERLAY /////////////////////////////////////////////////////////////////////////////::::::::

    protected void showOverlay()
    {
        overlay.show();
    }

    protected void hideOverlay()
    {
        overlay.hide();
    }

    protected void updateOverlay(float progress)
    {
        overlay.update(progress);
    }
}
