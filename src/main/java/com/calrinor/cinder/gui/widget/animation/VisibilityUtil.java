/*
 * Fades plain views without tracking any state. Each call cancels the running view animation, then
 * animates alpha over a time scaled by how far the view still is from its target. A hide finishes
 * by setting a chosen visibility, which is INVISIBLE by default.
 */
package com.calrinor.cinder.gui.widget.animation;

import android.animation.Animator;
import android.view.View;

public class VisibilityUtil {

    // ==============================================================================================
    //
    // Defaults
    //
    // ==============================================================================================

    public static final long DEFAULT_FADING_TIME = 150;

    // ==============================================================================================
    //
    // Public Methods
    //
    // ==============================================================================================

    public static boolean invisible(View view) {
        // A fully transparent view counts as invisible even when its visibility is VISIBLE.
        return view.getAlpha() == 0 || view.getVisibility() != View.VISIBLE;
    }

    public static void show(View view) {
        show(view, 0, DEFAULT_FADING_TIME);
    }

    public static void show(View view, long time) {
        show(view, 0, time);
    }

    public static void show(View view, long delay, long time) {
        if (view != null) {
            // Removing the listener before cancelling keeps a pending hide from setting its end
            // visibility on a view that is now being shown.
            view.animate().setListener(null).cancel();

            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                view.setAlpha(0);
            }

            if (time > 0) {
                // The compound assignment keeps a long: time 150 at alpha 0.4 becomes 90, and an
                // opaque view gives 0, so nothing is animated.
                time *= 1 - view.getAlpha();
            }

            if (time > 0) {
                view.animate().setStartDelay(delay).setDuration(time).alpha(1).start();
            } else if (view.getAlpha() < 1) {
                view.setAlpha(1);
            }
        }
    }

    public static void hide(View view) {
        hide(view, DEFAULT_FADING_TIME);
    }

    /**
     * An int second argument selects this overload and is taken as a visibility, so a duration has
     * to be passed as a long.
     */
    public static void hide(View view, int visibility) {
        hide(view, DEFAULT_FADING_TIME, visibility);
    }

    public static void hide(View view, long time) {
        hide(view, time, View.INVISIBLE);
    }

    public static void hide(View view, long time, int visibility) {
        hide(view, 0, time, visibility);
    }

    public static void hide(View view, long delay, long time, final int visibility) {
        // Only a VISIBLE view is hidden; views in any other state are left untouched.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.animate().setListener(null).cancel();

            if (time > 0) {
                time *= view.getAlpha();
            }

            if (time > 0) {
                view.animate().setStartDelay(delay).setDuration(time).alpha(0)
                        .setListener(new AnimatorReceiver(view) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                getView().setVisibility(visibility);
                            }
                        }).start();
            } else {
                // With no time left, the visibility changes at once and alpha is left as it is.
                view.setVisibility(visibility);
            }
        }
    }
}
