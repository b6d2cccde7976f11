/*
 * Fades one view in and out and tracks which of the four VisibilityState phases it is in,
 * reporting each change to an optional Listener. show() and hide() start a ViewPropertyAnimator
 * with this object as its listener. onAnimationEnd then completes the fade by moving FADING_IN to
 * VISIBLE or FADING_OUT to HIDDEN. The phase is read from the view the first time it is needed and
 * then kept in a field, so later changes made to the view from outside are not noticed. On
 * reaching HIDDEN, the view is made invisible, made gone or removed from its Parent, depending on
 * the mode.
 */
package com.calrinor.cinder.gui.widget.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.cinder.gui.widget.view.ThemeUtil;

public class VisibilityAnimator implements Animator.AnimatorListener {

    public interface Listener {
        void onVisibilityChanged(VisibilityState newState, boolean animated);
    }

    /**
     * Used when no mode was set; a constructor given a Parent sets DETACH instead.
     */
    private static final Mode DEFAULT_MODE = Mode.GONE;
    /**
     * Process-wide defaults that only the constructor copies into an instance, so changing them
     * later does not affect animators already built.
     */
    private static long sDefaultDelay = 0;
    private static long sDefaultTime = VisibilityUtil.DEFAULT_FADING_TIME;

    private final Listener listener;
    private final Parent parent;
    private final View view;

    /**
     * The fade in progress, or null; it is cleared when the fade ends or is cancelled.
     */
    private ViewPropertyAnimator animator;
    private Mode mode;
    private long delay;
    private long time;

    /**
     * Null until getState first derives it from the view.
     */
    private VisibilityState state;

    public enum Mode {
        INVISIBLE,
        GONE,
        DETACH
    }

    // ==============================================================================================
    //
    // Static Setters
    //
    // ==============================================================================================

    public static void setDefaultDelay(long defaultDelay) {
        sDefaultDelay = defaultDelay;
    }

    public static void setDefaultTime(long defaultTime) {
        sDefaultTime = defaultTime;
    }

    // ==============================================================================================
    //
    // Member Setup
    //
    // ==============================================================================================

    public VisibilityAnimator(Listener listener, Parent parent, View view) {
        this.delay = sDefaultDelay;
        this.time = sDefaultTime;

        this.listener = listener;
        this.parent = parent;
        this.view = view;

        // With a parent, the view is added on show and removed on hide; without one, mode stays
        // null and getMode falls back to GONE.
        if (parent != null) {
            mode = Mode.DETACH;
        }
    }

    public VisibilityAnimator(View view) {
        this(null, null, view);
    }

    // ==============================================================================================
    //
    // Getters and State Checkers
    //
    // ==============================================================================================

    public boolean hidden() {
        return getState() == VisibilityState.HIDDEN;
    }

    public boolean visible() {
        return getState() == VisibilityState.VISIBLE;
    }

    /**
     * True while the view is shown or on its way there, so a fade-in still counts as active.
     */
    public boolean activated() {
        return getState() == VisibilityState.VISIBLE ||
                getState() == VisibilityState.FADING_IN;
    }

    public boolean animating() {
        return getState() == VisibilityState.FADING_IN ||
                getState() == VisibilityState.FADING_OUT;
    }

    // ==============================================================================================
    //
    // Other Setters
    //
    // ==============================================================================================

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setDelay(long ms) {
        this.delay = ms;
    }

    public void setTime(long ms) {
        this.time = ms;
    }

    // ==============================================================================================
    //
    // Animation Controls
    //
    // ==============================================================================================

    public void show() {
        show(delay, time);
    }

    public void show(long delay, long time) {
        // Already shown or fading in: returns without restarting, so repeated calls do not reset a
        // running fade.
        if (getState() == VisibilityState.VISIBLE ||
                getState() == VisibilityState.FADING_IN) {
            return;
        }

        // Stops any fade-out so the new fade starts from the view's current alpha.
        cancelAnimator();

        // A delay alone is enough to animate: delay 100 with time 0 waits 100 ms and then jumps to
        // full alpha.
        boolean animate = delay > 0 || time > 0;
        // A view not yet in the parent is themed and added; when animating it starts transparent
        // so it fades in rather than appearing at once.
        if (parent != null && !parent.has(view)) {
            ThemeUtil.applyTheme(view);
            parent.add(view);
            if (animate) {
                view.setAlpha(0);
            }
        }

        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            if (animate) {
                view.setAlpha(0);
            }
        }

        if (animate) {
            setState(VisibilityState.FADING_IN, true);

            // Shortens the fade by the alpha already reached so the rate stays the same: time 150
            // at alpha 0.4 gives 90 ms. Only the parameter changes, not the time field.
            time = (long) (time * (1 - view.getAlpha()));
            animator = view.animate().alpha(1).setStartDelay(delay).setDuration(time).setListener(this);
            animator.start();
        } else {
            view.setAlpha(1);
            setState(VisibilityState.VISIBLE, false);
        }
    }

    public void hide() {
        hide(delay, time);
    }

    public void hide(long delay, long time) {
        // Already hidden or fading out: nothing to do.
        if (getState() == VisibilityState.HIDDEN ||
                getState() == VisibilityState.FADING_OUT) {
            return;
        }

        cancelAnimator();

        boolean animate = delay > 0 || time > 0;
        if (animate) {
            setState(VisibilityState.FADING_OUT, true);

            // Scales by the alpha still to remove: time 150 at alpha 0.4 gives 60 ms.
            time = (long) (time * view.getAlpha());
            animator = view.animate().alpha(0).setStartDelay(delay).setDuration(time).setListener(this);
            animator.start();
        } else {
            // Without animation, alpha drops to 0 and setState applies the hide mode at once.
            view.setAlpha(0);
            setState(VisibilityState.HIDDEN, false);
        }
    }

    // ==============================================================================================
    //
    // Main Helpers
    //
    // ==============================================================================================

    private Mode getMode() {
        // Default mode
        if (mode != null) {
            return mode;
        }

        return DEFAULT_MODE;
    }

    private VisibilityState getState() {
        // Derives the phase from the view once: absent from the parent or not VISIBLE means
        // HIDDEN, and VISIBLE at alpha 1 means VISIBLE. A VISIBLE view with alpha strictly between
        // 0 and 1 leaves state null, so the next call reads the view again.
        if (state == null) {
            // Initialize state from view

            if (parent != null && !parent.has(view)) {
                // View doesn't exist in the parent layout
                state = VisibilityState.HIDDEN;
            } else if (view.getVisibility() == View.VISIBLE) {
                if (view.getAlpha() >= 1) {
                    state = VisibilityState.VISIBLE;
                } else if (view.getAlpha() <= 0) {
                    state = VisibilityState.HIDDEN;
                }
            } else {
                state = VisibilityState.HIDDEN;
            }
        }

        return state;
    }

    private void setState(VisibilityState state, boolean animated) {
        // The same phase again triggers no view change and no listener call.
        if (this.state == state) {
            return;
        }

        this.state = state;

        // Perform visibility changes
        if (this.state == VisibilityState.HIDDEN) {
            // Only HIDDEN changes the view here; show() attaches the view and makes it visible
            // before calling setState.
            switch (getMode()) {
                case INVISIBLE:
                    view.setVisibility(View.INVISIBLE);
                    break;
                case GONE:
                    view.setVisibility(View.GONE);
                    break;
                case DETACH:
                    if (parent != null && parent.has(view)) {
                        parent.remove(view);
                    }
                    break;
            }
        }

        // Inform listener of state change
        if (listener != null && this.state != null) {
            listener.onVisibilityChanged(this.state, animated);
        }
    }

    /**
     * A cancelled fade can report its end to this listener; detaching first keeps onAnimationEnd
     * from finishing the old fade, so a fade-out cut short by show() cannot end as HIDDEN.
     */
    private void cancelAnimator() {
        if (animator != null) {
            // Without the listener, the cancelled fade does not settle into its end state.
            animator.setListener(null);
            animator.cancel();
            animator = null;
        }
    }

    // ==============================================================================================
    //
    // Animation Listener
    //
    // ==============================================================================================

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared first so a later cancelAnimator does not touch a finished animator.
        animator = null;

        // Only a fade still in progress is completed; any other state is left as it is.
        if (state == VisibilityState.FADING_IN) {
            setState(VisibilityState.VISIBLE, true);
        } else if (state == VisibilityState.FADING_OUT) {
            setState(VisibilityState.HIDDEN, true);
        }
    }
}
