/*
 * A horizontal strip of three frames (left menu, main, right menu) that slides sideways as a whole
 * to show one of them. switchLeftMenu and switchRightMenu open a menu from the centered state or
 * close it back to center. animate moves the strip and fades a click-catching overlay over the
 * main frame, and onAnimationEnd turns the transient SLIDE_IN state into the matching visible
 * state. Callers read isAnimating and isCentered from that state, and the listener hears when the
 * center starts sliding back in.
 */
package com.calrinor.partyapp.gui.view.slide;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.widget.view.CLinearLayout;
import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.app.PartyConstants;
import com.calrinor.partyapp.gui.layout.SlideLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.sys.data.theme.ThemeColor;
import com.calrinor.partyapp.sys.data.theme.ThemeManager;

public class SlideView extends Layer implements Animator.AnimatorListener, View.OnClickListener
{
    /**
     * Shared by the strip and overlay animations so both ease the same way.
     */
    private static final AccelerateDecelerateInterpolator INTERPOLATOR
            = new AccelerateDecelerateInterpolator();
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    private final SlideViewListener listener;
    private final Layer leftMenuLayout;
    private final Layer mainLayout;
    private final Layer rightMenuLayout;
    private final View overlay;
    /**
     * Single source for isAnimating, isCentered and whether a switch call acts; it is set before
     * each animation starts.
     */
    private SlideViewState state;

    //+---------------------------------------------------------------------------------------------
    //| Constructor
    //+---------------------------------------------------------------------------------------------

    public SlideView(final Parent parent, final SlideViewListener listener)
    {
        super(parent);
        this.listener = listener;
        this.state = SlideViewState.CENTER_VIEW_VISIBLE;

        // Add a dummy ViewPager to the parent:
        parent.add(new ViewPager(parent.getUtil().getActivity()));

        // Create outer layout:
        setLinearLayout(RectID.SLIDE_OUTER_LAYOUT, LinearLayout.HORIZONTAL);
        // Starts with the main frame in view.
        getLayout().setTranslationX(SlideLayout.calculateCenterViewPosition());
        ((CLinearLayout) getLayout()).setOverrideOnMeasure(true);
        attach();

        // Create inner layouts:
        ActivityUtil util = parent.getUtil();
        this.leftMenuLayout = Layer.frame(this, RectID.SLIDE_MENU_LAYOUT_L);
        this.mainLayout = Layer.frame(this, RectID.SLIDE_MAIN_LAYOUT);
        this.rightMenuLayout = Layer.frame(this, RectID.SLIDE_MENU_LAYOUT_R);

        // Add theme background:
        ThemeManager.getInstance().addBackgroundView(this.leftMenuLayout.getLayout(), ThemeColor.BASE_COLOR);
        ThemeManager.getInstance().addBackgroundView(this.rightMenuLayout.getLayout(), ThemeColor.BASE_COLOR);

        // Create overlay view:
        this.overlay = util.createView(RectID.SLIDE_MAIN_LAYOUT);
        // The overlay uses the main frame's rect and sits in it only while a menu is open or
        // sliding; clicking it closes the open menu.
        this.overlay.setOnClickListener(this);
        ThemeManager.getInstance().addBackgroundView(this.overlay, ThemeColor.BASE_COLOR);
    }

    //+---------------------------------------------------------------------------------------------
    //| OnClickListener
    //+---------------------------------------------------------------------------------------------

    @Override
    public void onClick(final View view)
    {
        // Only overlay clicks act, and only in a menu-visible state, so clicks during an animation
        // are ignored.
        if (this.overlay.equals(view))
        {
            switch (state)
            {
                case LEFT_MENU_VISIBLE:
                    switchLeftMenu();
                    break;
                case RIGHT_MENU_VISIBLE:
                    switchRightMenu();
                    break;
            }
        }
    }

    //+---------------------------------------------------------------------------------------------
    //| State Getters
    //+---------------------------------------------------------------------------------------------

    public boolean isAnimating()
    {
        return this.state.animating;
    }

    public boolean isCentered()
    {
        return this.state == SlideViewState.CENTER_VIEW_VISIBLE;
    }

    //+---------------------------------------------------------------------------------------------
    //| Slide
    //+---------------------------------------------------------------------------------------------

    public void switchMain()
    {
        // Returns to the main frame from whichever menu is open; does nothing when already
        // centered or while animating.
        switch (this.state)
        {
            case LEFT_MENU_VISIBLE:
                switchLeftMenu();
                break;
            case RIGHT_MENU_VISIBLE:
                switchRightMenu();
                break;
        }
    }

    public void switchLeftMenu()
    {
        // Acts only from rest: the left menu closes when open and opens when centered. The call is
        // ignored while animating or while the right menu is open.
        switch (this.state)
        {
            case LEFT_MENU_VISIBLE:
                animate(SlideLayout.calculateCenterViewPosition(), SlideViewState.SLIDE_IN_CENTER_VIEW);
                if (listener != null)
                {
                    // The listener is told when the closing slide starts, not when it ends, with
                    // LEFT as the sender id.
                    listener.onSlideViewCenterViewSlidesIn(LEFT);
                }
                break;
            case CENTER_VIEW_VISIBLE:
                animate(SlideLayout.calculateLeftMenuPosition(), SlideViewState.SLIDE_IN_LEFT_MENU);
                break;
        }
    }

    public void switchRightMenu()
    {
        switch (this.state)
        {
            case RIGHT_MENU_VISIBLE:
                animate(SlideLayout.calculateCenterViewPosition(), SlideViewState.SLIDE_IN_CENTER_VIEW);
                if (listener != null)
                {
                    listener.onSlideViewCenterViewSlidesIn(RIGHT);
                }
                break;
            case CENTER_VIEW_VISIBLE:
                animate(SlideLayout.calculateRightMenuPosition(), SlideViewState.SLIDE_IN_RIGHT_MENU);
                break;
        }
    }

    //+---------------------------------------------------------------------------------------------
    //| AnimatorListener
    //+---------------------------------------------------------------------------------------------

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        // Only the SLIDE_IN states are finished here. The overlay is taken out once the main frame
        // is back; in the menu-visible states it stays at its faded-in alpha to catch clicks.
        switch (this.state)
        {
            case SLIDE_IN_LEFT_MENU:
                this.state = SlideViewState.LEFT_MENU_VISIBLE;
                break;
            case SLIDE_IN_CENTER_VIEW:
                this.state = SlideViewState.CENTER_VIEW_VISIBLE;
                getMainLayout().remove(overlay);
                break;
            case SLIDE_IN_RIGHT_MENU:
                this.state = SlideViewState.RIGHT_MENU_VISIBLE;
                break;
        }
    }

    @Override
    public void onAnimationStart(final Animator animation)
    {
    }

    @Override
    public void onAnimationCancel(final Animator animation)
    {
    }

    @Override
    public void onAnimationRepeat(final Animator animation)
    {
    }

    //+---------------------------------------------------------------------------------------------
    //| Getters
    //+---------------------------------------------------------------------------------------------

    public Layer getLeftMenuLayout()
    {
        return this.leftMenuLayout;
    }

    public Layer getMainLayout()
    {
        return this.mainLayout;
    }

    public Layer getRightMenuLayout()
    {
        return this.rightMenuLayout;
    }

    //+---------------------------------------------------------------------------------------------
    //| Animation
    //+---------------------------------------------------------------------------------------------

    private void animate(final int tX, final SlideViewState state)
    {
        // Set before the animation so isAnimating reports true for the whole run and repeated
        // switch calls are ignored; this class is the listener, so onAnimationEnd settles the
        // state.
        this.state = state;
        getLayout().animate()
                   .translationX(tX)
                   .setListener(this)
                   .setInterpolator(INTERPOLATOR)
                   .setDuration(PartyConstants.SLIDE_VIEW_ANIMATION_TIME)
                   .setStartDelay(PartyConstants.SLIDE_VIEW_ANIMATION_DELAY)
                   .start();
        // States that open a menu fade the overlay in; the slide back to center fades it out.
        if (state.overlay)
        {
            animate(0, PartyConstants.SLIDE_VIEW_OVERLAY_ALPHA);
        }
        else
        {
            animate(PartyConstants.SLIDE_VIEW_OVERLAY_ALPHA, 0);
        }
    }

    private void animate(final float startAlpha, final float endAlpha)
    {
        // Removed and added again so the overlay is in the main frame exactly once, whether or not
        // an earlier fade left it there.
        getMainLayout().remove(overlay);
        getMainLayout().add(overlay);
        // Clearing any view animation and setting the start alpha makes a reversed fade begin from
        // a known value; timing matches the strip so fade and slide run together.
        overlay.clearAnimation();
        overlay.setAlpha(startAlpha);
        overlay.animate()
               .alpha(endAlpha)
               .setInterpolator(INTERPOLATOR)
               .setDuration(PartyConstants.SLIDE_VIEW_ANIMATION_TIME)
               .setStartDelay(PartyConstants.SLIDE_VIEW_ANIMATION_DELAY)
               .start();
    }
}
