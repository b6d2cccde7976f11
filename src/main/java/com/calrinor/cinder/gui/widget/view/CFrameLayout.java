package com.calrinor.cinder.gui.widget.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.calrinor.cinder.gui.activity.util.ViewUtil;
import com.calrinor.cinder.gui.layout.type.UIResID;

/**
 * This extension of a {@link android.widget.FrameLayout} provides access to
 * control the touch events and set background from resources.
 *
 * <p>Applying the theme also passes it on to the child views through
 * {@code ThemeUtil.updateChildViews}.</p>
 */
public class CFrameLayout extends FrameLayout implements CViewGroup, ThemedView, ThemedView.IView {

    private int themeID = ThemeUtil.getCurrentThemeID();

    private UIResID backgroundRes;

    /**
     * While true, touches stop at this layout and never reach its children.
     */
    private boolean disableOnTouch;

    public CFrameLayout(Context context) {
        super(context);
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
     * The background is set before the children are updated. Setters only store resources, so
     * changes show only after this call.
     */
    @Override
    public void applyTheme() {
        themeID = ThemeUtil.getCurrentThemeID();

        if (backgroundRes != null)
            ViewUtil.setBackground(this, backgroundRes);

        ThemeUtil.updateChildViews(this);
    }

    /**
     * Only stores the resource; applyTheme applies it.
     */
    @Override
    public void setBackgroundResource(UIResID resID) {
        this.backgroundRes = resID;
    }
}
