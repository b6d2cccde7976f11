/*
 * A single-child layout that lets the user drag its child sideways between the left-menu position
 * (position0) and the center position (position1), then snaps it to one of them.
 * onInterceptTouchEvent watches down, move and up events. Any down in LEFT, or a down near the
 * left edge in CENTER, starts a drag state; moves then set the child's translation. The up picks a
 * target from how far the drag went and animates there, and onAnimationEnd turns the ANIMATE_TO
 * state into the resting one.
 */
package com.calrinor.partyapp.gui.view.slide;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calrinor.partyapp.gui.layout.SlideLayout;

public class SlideMenuLayout extends LinearLayout implements Animator.AnimatorListener
{
    private View child;
    private final Point start = new Point();
    /**
     * Current phase: the START values mark a drag in progress and the ANIMATE_TO values a running
     * snap.
     */
    private State state = State.CENTER;

    //+---------------------------------------------------------------------------------------------
    //| Constructor
    //+---------------------------------------------------------------------------------------------

    private enum State
    {
        LEFT,
        LEFT_START_CENTER,
        CENTER,
        CENTER_START_LEFT,
        CENTER_START_RIGHT,
        RIGHT,
        RIGHT_START_CENTER,
        ANIMATE_TO_LEFT,
        ANIMATE_TO_CENTER,
        ANIMATE_TO_RIGHT
    }

    public SlideMenuLayout(final Context context)
    {
        super(context);
    }

    @Override
    public void addView(final View child)
    {
        // Only the first child is kept and later calls are ignored; the child starts at the center
        // position.
        if (this.child == null)
        {
            super.addView(child);
            this.child = child;
            this.child.setTranslationX(position1());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                start.x = (int) event.getX();
                start.y = (int) event.getY();
                switch (state)
                {
                    case LEFT:
                        state = State.LEFT_START_CENTER;
                        break;
                    case CENTER:
                        // From the center, only a touch within 32 pixels of the left edge starts a
                        // drag.
                        if (start.x < 32)
                        {
                            state = State.CENTER_START_LEFT;
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                float progress;
                switch (state)
                {
                    case LEFT_START_CENTER:
                        // Fraction of the way toward the center; at 0.3 or more the child snaps to
                        // center, below it returns to the left position.
                        progress = (float) (position0() + (int) event.getX() - start.x) / position1();
                        if (progress >= 0.3f)
                        {
                            animate(State.ANIMATE_TO_CENTER, position1());
                        }
                        else
                        {
                            animate(State.ANIMATE_TO_LEFT, position0());
                        }
                        break;
                    case CENTER_START_LEFT:
                        // Measured from the center; a drag covering at least 0.3 of it moves to
                        // the left position, otherwise the child returns to center.
                        progress = 1 - (float) (position1() + (int) event.getX() - start.x) / position1();
                        if (progress >= 0.3f)
                        {
                            animate(State.ANIMATE_TO_LEFT, position0());
                        }
                        else
                        {
                            animate(State.ANIMATE_TO_CENTER, position1());
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int pos;
                switch (state)
                {
                    case LEFT_START_CENTER:
                        // Follows the finger from the left position, clamped first against
                        // position0 and then against position1.
                        pos = position0() + (int) event.getX() - start.x;
                        if (pos > position0())
                        {
                            pos = position0();
                        }
                        if (pos < position1())
                        {
                            pos = position1();
                        }
                        child.setTranslationX(pos);
                        break;
                    case CENTER_START_LEFT:
                        // From the center the drag is only clamped against position0.
                        pos = position1() + (int) event.getX() - start.x;
                        if (pos > position0())
                        {
                            pos = position0();
                        }
                        child.setTranslationX(pos);
                        break;
                }
                break;
        }
        // Returning the default result leaves the events with the child, so the drag is tracked
        // while the child still receives its touches.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        switch (state)
        {
            case ANIMATE_TO_LEFT:
                state = State.LEFT;
                break;
            case ANIMATE_TO_CENTER:
                state = State.CENTER;
                break;
            case ANIMATE_TO_RIGHT:
                state = State.RIGHT;
                break;
        }
    }

    /**
     * Unspecified specs let the child take its full natural width instead of this view's bounds,
     * so it can extend past the screen while translated.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        // Measure with unspecified size specs:
        super.onMeasure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    private void animate(final State animateTo, final int offset)
    {
        state = animateTo;
        int distance = (int) child.getTranslationX();
        distance = offset - distance;
        if (distance < 0)
        {
            distance = -distance;
        }
        // Duration scales with distance at 2550 pixels per second: a 510-pixel move takes 200 ms,
        // and no move takes 0.
        long duration = (long) ((distance / 2550f) * 1000);
        child.animate().translationX(offset).setDuration(duration).setListener(this).start();
    }

    private int position0()
    {
        return SlideLayout.calculateLeftMenuPosition();
    }

    private int position1()
    {
        return SlideLayout.calculateCenterViewPosition();
    }

    @Override
    public void onAnimationCancel(final Animator animation)
    {
    }

    @Override
    public void onAnimationStart(final Animator animation)
    {
    }

    @Override
    public void onAnimationRepeat(final Animator animation)
    {
    }
}
