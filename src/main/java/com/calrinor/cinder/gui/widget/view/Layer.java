/*
 * Wraps one ViewGroup layout and its visibility animator. The layout is set once, either by the
 * typed constructor or later by a subclass in onCreate. onCreate runs lazily on the first animator
 * access that finds no layout. attach, detach, show and hide forward to the animator. The animator
 * calls back onVisibilityChanged, which runs the onVisible, onShow, onHide and onHidden hooks and
 * switches touch blocking on CViewGroup layouts. Child views are added and removed through the
 * Parent methods.
 */
package com.calrinor.cinder.gui.widget.view;

import android.view.View;
import android.view.ViewGroup;

import com.calrinor.cinder.app.CinderApplication;
import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.activity.util.ViewUtil;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.gui.layout.type.UIPaddingID;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.widget.animation.VisibilityAnimator;
import com.calrinor.cinder.gui.widget.animation.VisibilityState;
import com.calrinor.util.Logger;

/**
 * This implementation handles adding views to the {@link ViewGroup} holding the layout of this
 * Layer. The layout can be a frame, linear, list or scroll layout.
 *
 * <p>Showing and hiding the Layer is done through a {@link VisibilityAnimator}.</p>
 */
public class Layer implements Parent, VisibilityAnimator.Listener {

    private Logger logger;

    private final ActivityUtil util;

    private ViewGroup layout;

    private LayoutType layoutType;

    /**
     * Set once lazy setup has run, so onCreate is never retried. If the layout is still null
     * afterwards, no animator exists and all visibility calls do nothing.
     */
    private boolean initialized;

    private final Parent parent;

    private VisibilityAnimator animator;


    /**
     * Leaves the layout unset. onCreate or a set*Layout call must supply it before the first
     * animator access.
     */
    protected Layer(Parent parent) {
        this.parent = parent;
        this.util = this.parent.getUtil();
    }

    protected Layer(Parent parent, LayoutType type, UIRectID rectID) {
        this(parent, type, rectID, 0);
    }

    /**
     * orientation is used only for LINEAR layouts.
     */
    protected Layer(Parent parent, LayoutType type, UIRectID rectID, int orientation) {
        this.parent = parent;
        this.util = this.parent.getUtil();
        setLayout(type, rectID, orientation);
    }

    /**
     * attach shows the new layer with zero delay and time, so it is visible as soon as it is
     * returned.
     */
    public static Layer frame(Parent parent, UIRectID rectID) {
        Layer layer = new Layer(parent);
        layer.setFrameLayout(rectID);
        layer.attach();

        return layer;
    }

    public Parent getParent() {
        return this.parent;
    }

    public boolean isCreated() {
        return this.layout != null;
    }

    public String getString(int resID) {
        return CinderApplication.getInstance().getString(resID);
    }

    public String getString(int resID, Object... data) {
        return CinderApplication.getInstance().getString(resID, data);
    }

    public void setupMatchInsideLinearLayout() {
        LayoutUtil.setLinearWeight(this.layout, 1f);
    }

    /**
     * Calling this before a layout exists runs onCreate through getAnimator.
     */
    public void setAnimationTime(long delay, long time) {
        if (getAnimator() != null) {
            animator.setDelay(delay);
            animator.setTime(time);
        }
    }

    /**
     * isCreated is checked first, so these queries return false without running onCreate when
     * there is no layout yet.
     */
    public boolean hidden() {
        return isCreated() && getAnimator() != null && getAnimator().hidden();
    }

    public boolean visible() {
        return isCreated() && getAnimator() != null && getAnimator().visible();
    }

    public boolean activated() {
        return isCreated() && getAnimator() != null && getAnimator().activated();
    }

    public boolean animating() {
        return isCreated() && getAnimator() != null && getAnimator().animating();
    }

    @Override
    public ActivityUtil getUtil() {
        // The util comes from the parent and is switched to this layer's layout type on every call
        // before it is returned.
        this.util.setLayoutType(layoutType);
        return this.util;
    }

    @Override
    public ViewGroup getLayout() {
        return this.layout;
    }

    @Override
    public boolean has(View view) {
        // True only when this layout is the view's direct parent.
        return this.layout != null
                && view != null
                && view.getParent() == this.layout;
    }

    @Override
    public void add(View view) {
        if (this.layout != null && view != null) {
            this.layout.addView(view);
        }
    }

    @Override
    public void remove(View view) {
        if (this.layout != null && view != null) {
            this.layout.removeView(view);
        }
    }

    /**
     * attach and detach use zero delay and time, while show and hide use the animator's timing,
     * which setAnimationTime can change.
     */
    public void attach() {
        if (getAnimator() != null) {
            animator.show(0, 0);
        }
    }

    public void detach() {
        if (getAnimator() != null) {
            animator.hide(0, 0);
        }
    }

    public void show() {
        if (getAnimator() != null) {
            animator.show();
        }
    }

    /**
     * Unlike show, this checks isCreated first, so hiding a layer that was never created does not
     * run onCreate.
     */
    public void hide() {
        if (isCreated() && getAnimator() != null) {
            animator.hide();
        }
    }

    @Override
    public final void onVisibilityChanged(VisibilityState currentState, boolean animate) {
        if (currentState == VisibilityState.VISIBLE) {
            onVisible(animate);
            if (this.layout instanceof CViewGroup)
                ((CViewGroup) this.layout).setDisableOnTouch(false);
        } else if (currentState == VisibilityState.HIDDEN) {
            onHidden(animate);
        }

        if (currentState.show(animate)) {
            onShow(animate);
        } else if (currentState.hide(animate)) {
            if (this.layout instanceof CViewGroup)
                ((CViewGroup) this.layout).setDisableOnTouch(true);
            onHide(animate);
        }
    }

    protected void onCreate() {
        /* NOP */
    }

    protected void onVisible(boolean animate) {
        /* NOP */
    }

    protected void onShow(boolean animate) {
        /* NOP */
    }

    protected void onHide(boolean animate) {
        /* NOP */
    }

    protected void onHidden(boolean animate) {
        /* NOP */
    }

    protected void setPadding(UIPaddingID paddingID) {
        LayoutUtil.setPadding(this.layout, paddingID);
    }

    /**
     * A type not listed here leaves the layout unset.
     */
    protected void setLayout(LayoutType type, UIRectID rectID, int orientation) {
        switch (type) {
            case FRAME:
                setFrameLayout(rectID);
                break;
            case LINEAR:
                setLinearLayout(rectID, orientation);
                break;
            case LIST:
                setListLayout(rectID);
                break;
            case SCROLL:
                setScrollLayout(rectID);
                break;
        }
    }

    /**
     * Layouts are built by the parent's util, not by this layer's util.
     */
    protected void setFrameLayout(UIRectID rectID) {
        setLayout(this.parent.getUtil().createFrameLayout(rectID), LayoutType.FRAME);
    }

    protected void setFrameGravity(int gravity) {
        LayoutUtil.setFrameGravity(this.layout, gravity);
    }

    protected void setLinearLayout(UIRectID rectID, int orientation) {
        setLayout(this.parent.getUtil().createLinearLayout(rectID, orientation), LayoutType.LINEAR);
    }

    protected void setListLayout(UIRectID rectID) {
        setLayout(this.parent.getUtil().createListView(rectID), LayoutType.LIST);
    }

    protected void setScrollLayout(UIRectID rectID) {
        setLayout(this.parent.getUtil().createScrollView(rectID), LayoutType.SCROLL);
    }

    protected void setBackground(UIResID resID) {
        ViewUtil.setBackground(getLayout(), resID);
    }

    protected Logger logger() {
        if (this.logger == null) {
            this.logger = new Logger(getClass());
        }

        return this.logger;
    }


    /**
     * Only the first non-null layout and type are kept. Later calls log a warning and keep the
     * first layout.
     */
    private void setLayout(ViewGroup layout, LayoutType type) {
        if (layout != null) { // check if layout is not null
            if (type != null) { // check if given type is not null
                if (this.layout == null) { // check if layout not already set
                    this.layout = layout;
                    this.layoutType = type;
                } else {
                    logger().warning("set_layout: the layout is already set");
                }
            } else {
                this.logger.warning("set_layout: the given layout type is null");
            }
        } else {
            this.logger().warning("set_layout: the given layout is null");
        }
    }


    /**
     * Builds the animator at most once. It creates the layout through onCreate if needed, then
     * binds the animator to this listener, the parent and the layout.
     */
    private VisibilityAnimator getAnimator() {
        if (this.animator == null && !this.initialized) {

            if (this.layout == null) {
                onCreate();
            }

            if (this.layout != null) {
                this.animator = new VisibilityAnimator(this, this.parent, this.layout);
            }

            this.initialized = true;
        }

        return this.animator;
    }
}
