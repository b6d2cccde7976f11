package com.calrinor.cinder.gui.widget.animation;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener base for view property animations. Subclasses override only the callbacks they need;
 * the view given at construction is kept for them.
 */
public class AnimatorReceiver extends AnimatorListenerAdapter {

    private final View view;

    public AnimatorReceiver() {
        this(null);
    }

    public AnimatorReceiver(View view) {
        this.view = view;
    }

    /**
     * The view passed to the constructor, or null.
     */
    public View getView() {
        return view;
    }
}
