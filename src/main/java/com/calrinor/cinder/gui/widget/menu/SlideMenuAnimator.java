/*
 * Moves the menu frame horizontally between -width, where only the opener strip shows, and 0,
 * where the menu is fully open. show() runs only from HIDDEN or TOUCH, and hide() runs only from
 * VISIBLE or TOUCH. Each enters a SLIDE state, and the end of its animation sets the resting
 * state. As the touch listener of both the frame and the overlay, onTouch drags the view and the
 * overlay alpha with the finger, tracks speed, and on release opens or closes the menu.
 */
package com.calrinor.cinder.gui.widget.menu;

import android.animation.Animator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import com.calrinor.cinder.gui.layout.LayoutMath;
import com.calrinor.cinder.gui.widget.animation.AnimatorReceiver;
import com.calrinor.util.CMath;
import com.calrinor.util.TimeUtil;

public class SlideMenuAnimator implements View.OnTouchListener
{
    private static final long SLIDE_IN = 400;
    private static final long SLIDE_OUT = 300;
    private static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    private final SlideMenu menu;
    private final View view;

    private float rawX;
    private float viewX;
    private float width;
    private float speed;
    private long lastTime;
    private float lastX;
    private State state;

    private final float maxTapToCloseDistance;
    private boolean allowTapToClose;
    private boolean allowSlideToOpen = true;

    private enum State
    {
        HIDDEN,
        SLIDE_IN,
        VISIBLE,
        SLIDE_OUT,
        TOUCH
    }

    protected SlideMenuAnimator(SlideMenu menu, View view, SlideMenuParams params)
    {
        this.menu = menu;
        this.view = view;

        this.width = params.getAnimationWidth();
        state = State.HIDDEN;

        this.view.setOnTouchListener(this);
        this.view.setX(-width);

        maxTapToCloseDistance = LayoutMath.round(0.018f);
    }

    public void allowSlideToOpen(boolean allowSlideToOpen)
    {
        this.allowSlideToOpen = allowSlideToOpen;
        this.view.setClickable(allowSlideToOpen);
    }

    public boolean isVisible()
    {
        return state == State.VISIBLE;
    }

    public boolean isAnimating()
    {
        return state == State.SLIDE_IN || state == State.SLIDE_OUT || state == State.TOUCH;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if (state == State.SLIDE_IN || state == State.SLIDE_OUT) return true;

        int action = event.getAction();

        if (state == State.HIDDEN || state == State.VISIBLE)
        {
            // Returning false leaves the touch unconsumed when the menu is closed and sliding open
            // is turned off.
            if (state == State.HIDDEN && !allowSlideToOpen) return false;

            // A gesture intercepted by SlideMenuLayout arrives as a MOVE without a DOWN, so the
            // baseline comes from this event.
            if (action != MotionEvent.ACTION_DOWN) start(event);
        }

        state = State.TOUCH;

        switch (action)
        {
            case MotionEvent.ACTION_DOWN: start(event); break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A tap outside the menu closes it, and so does a leftward fling faster than twice
                // the width. A cancelled drag settles the same way.
                if (allowTapToClose || speed < -width * 2)
                {
                    hide();
                }
                else if (this.view.getX() >= -(width/2) || speed > width)
                {
                    if (speed > 0)
                    {
                        // A rightward fling sets the duration from the remaining distance over
                        // speed, capped at 200. For example, x -300 and speed 3000 give 100, which
                        // is used with deceleration. At x 0 this gives 0, and show falls back to
                        // its default time.
                        long time = (long) Math.min(-this.view.getX() / speed * 1000, 200);
                        show(time);
                        return true;
                    }

                    show();
                }
                else hide();
                break;

            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();

                if (allowTapToClose)
                {
                    // Once the finger has moved the tap distance, the gesture counts as a drag and
                    // no longer closes on release.
                    if (Math.abs(rawX - this.rawX) >= maxTapToCloseDistance)
                    {
                        allowTapToClose = false;
                    }
                }

                // The new position is the frame's position at gesture start plus the finger's
                // travel, kept between the closed and open limits.
                float x = viewX + rawX - this.rawX;
                x = CMath.clamp(x, -width, 0);

                if (this.view.getX() != x)
                {
                    this.view.setX(x);
                    menu.updateOverlay(CMath.scale(x, -width, 0));
                }

                // At a limit the baseline moves to the clamped spot, so reversing direction acts
                // at once. With width 300, a drag from -300 with the finger going from 100 to 500
                // stops at 0, and moving back to 450 then gives -50.
                if (x >= 0 || x <= -width)
                {
                    viewX = x;
                    this.rawX = rawX;
                }

                updateSpeed(rawX);
                break;
        }

        return true;
    }

    public boolean show()
    {
        return show(0);
    }

    public boolean show(long customTime)
    {
        if (!(state == State.HIDDEN || state == State.TOUCH)) return false;

        state = State.SLIDE_IN;

        menu.showOverlay();

        boolean interpolate = customTime > 0;
        // The duration is scaled from the current position between SLIDE_IN and half of it, so a
        // partly open menu slides for less time.
        long time = (long) CMath.scale(view.getX(), -width, 0, SLIDE_IN, SLIDE_IN/2);

        if (customTime != 0 && customTime <= time) time = customTime;

        ViewPropertyAnimator viewPropertyAnimator = view.animate().x(0).setDuration(time).setListener(new AnimatorReceiver(){
            @Override
            public void onAnimationEnd(Animator animation)
            {
                SlideMenuAnimator.this.state = State.VISIBLE;
            }
        });

        if (interpolate) viewPropertyAnimator.setInterpolator(DECELERATE_INTERPOLATOR);

        viewPropertyAnimator.start();

        return true;
    }

    public boolean hide()
    {
        if (!(state == State.VISIBLE || state == State.TOUCH)) return false;

        state = State.SLIDE_OUT;

        long time = (long) CMath.scale(view.getX(), 0, -width, SLIDE_OUT, SLIDE_OUT/2);

        view.animate().x(-width).setDuration(time).setListener(new AnimatorReceiver(){
            @Override
            public void onAnimationEnd(Animator animation)
            {
                SlideMenuAnimator.this.state = State.HIDDEN;
            }
        }).start();

        menu.hideOverlay();

        return true;
    }

    private void start(MotionEvent event)
    {
        rawX = event.getRawX();
        viewX = view.getX();
        lastTime = System.currentTimeMillis();
        lastX = rawX;
        speed = 0;

        // Tap-to-close arms only when the menu is fully open and the touch lands right of the menu
        // width, on the overlay.
        allowTapToClose = viewX == 0 && rawX > width;
    }

    private void updateSpeed(float x)
    {
        long currentTime = System.currentTimeMillis();

        float timeDifference = TimeUtil.getTimeDifferenceForAnimation(lastTime, currentTime);

        // With no elapsed time the speed is reset to 0 instead of dividing by zero.
        if (timeDifference > 0)
        {
            speed = (x - lastX) / timeDifference;
        }
        else
        {
            speed = 0;
        }

        lastTime = currentTime;
        lastX = x;
    }
}
