package com.calrinor.cinder.gui.widget.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.calrinor.cinder.gui.activity.util.ViewUtil;
import com.calrinor.cinder.gui.layout.type.UIResID;

/**
 * This extension of a {@link android.widget.LinearLayout} provides access to
 * control the touch events and set background from resources.
 *
 * <p>Applying the theme also passes it on to the child views through
 * {@code ThemeUtil.updateChildViews}.</p>
 *
 * <p>If the measurement override is enabled, onMeasure() passes 0 as both
 * measure specs to the super implementation.</p>
 */
public class CLinearLayout extends LinearLayout implements CViewGroup, ThemedView, ThemedView.IView {

    /**
     * Read on every onMeasure, so it takes effect at the next layout pass.
     */
    private boolean overrideOnMeasure;

    /**
     * While true, touches are taken here instead of going to the children.
     */
    private boolean disableOnTouch;

    private int themeID = ThemeUtil.getCurrentThemeID();

    private UIResID backgroundRes;


    public CLinearLayout(Context context) {
        super(context);
    }

    public void setOverrideOnMeasure(boolean override) {
        this.overrideOnMeasure = override;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        /*
         * If disabled intercept the touch event, so take the event and do nothing to block the
         * underlying scroll view or any other view that listening to the event.
         */
        return this.disableOnTouch || super.onInterceptTouchEvent(event);
    }

    @Override
    public void setDisableOnTouch(boolean disableOnTouch) {
        this.disableOnTouch = disableOnTouch;
    }

    @Override
    public final int getThemeID() {
        return themeID;
    }

    /**
     * Sets the background first, then the child views. Setters only store resources, so nothing
     * changes until this runs.
     */
    @Override
    public void applyTheme() {
        themeID = ThemeUtil.getCurrentThemeID();

        if (backgroundRes != null)
            ViewUtil.setBackground(this, backgroundRes);

        ThemeUtil.updateChildViews(this);
    }

    @Override
    public void setBackgroundResource(UIResID resID) {
        this.backgroundRes = resID;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec of 0 is MeasureSpec mode UNSPECIFIED with size 0. The layout then measures itself
        // and its children at their wanted size, ignoring the parent's limits.
        if (overrideOnMeasure) {
            widthMeasureSpec = 0;
            heightMeasureSpec = 0;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
