package com.calrinor.cinder.gui.widget.view;

import android.content.Context;
import android.view.View;

import com.calrinor.cinder.gui.activity.util.ViewUtil;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.widget.animation.VisibilityAnimator;
import com.calrinor.util.Logger;

/**
 * This implementation of an android view executes animations to show or hide the view using a
 * {@link VisibilityAnimator}
 *
 * <p>Show the view by calling the method {@code show()} to display with animation.
 * To hide the view call the method {@code hide()}.</p>
 */
public class CView extends View implements ThemedView, ThemedView.IView {

    private Logger logger;

    private UIResID backgroundRes;
    private int themeID = ThemeUtil.getCurrentThemeID();

    /**
     * Created on the first show or hide call, not in the constructor.
     */
    private VisibilityAnimator animator;


    public CView(Context context) {
        super(context);
    }


    @Override
    public final int getThemeID() {
        return themeID;
    }

    @Override
    public void applyTheme() {
        themeID = ThemeUtil.getCurrentThemeID();

        if (backgroundRes != null) ViewUtil.setBackground(this, backgroundRes);
    }

    @Override
    public void setBackgroundResource(UIResID resID) {
        this.backgroundRes = resID;
    }

    /**
     * Show this view with default animation time.
     */
    public void show() {
        ensureAnimator();
        this.animator.show();
    }

    /**
     * Show this view with defined animation time and delay.
     * @param delay of the animation to run
     * @param time of the animation to run
     */
    public void show(long delay, long time) {
        ensureAnimator();
        this.animator.show(delay, time);
    }

    /**
     * Hide this view with default animation time.
     */
    public void hide() {
        ensureAnimator();
        this.animator.hide();
    }

    /**
     * Hide this view with defined animation time and delay.
     * @param delay of the animation to run
     * @param time of the animation to run
     */
    public void hide(long delay, long time) {
        ensureAnimator();
        this.animator.hide(delay, time);
    }

    /**
     * Hide this view with no animation time.
     */
    public void hideImmediately() {
        // Requests the hide with zero delay and zero time, so no animation phase is asked for.
        ensureAnimator();
        this.animator.hide(0, 0);
    }

    /**
     * Created on first use and kept afterwards; it is named after the runtime subclass.
     */
    protected Logger logger() {
        if (this.logger == null) {
            this.logger = new Logger(getClass());
        }

        return this.logger;
    }


    /**
     * Creation is lazy, so a view that is never shown or hidden holds no animator.
     */
    private void ensureAnimator() {
        if (this.animator == null) {
            this.animator = new VisibilityAnimator(this);
        }
    }
}
