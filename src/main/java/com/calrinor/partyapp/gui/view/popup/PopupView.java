/*
 * Base for full-size popups that slide vertically over their parent. show puts a clickable frame
 * into the parent, attaches the layout, starts it at PopupLayout.calculateLayoutOffset, animates
 * it to zero and then calls the subclass's update. hide animates back to the offset with this
 * class as listener, and onAnimationEnd then detaches the layout and removes the frame. The
 * constructor builds a top bar whose REMOVE icon routes closing through MainController.
 */
package com.calrinor.partyapp.gui.view.popup;

import android.animation.Animator;
import android.widget.FrameLayout;

import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.app.PartyConstants;
import com.calrinor.partyapp.gui.control.MainController;
import com.calrinor.partyapp.gui.layout.PopupLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.view.bar.top.TopBar;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.bar.top.TopBarListener;
import com.calrinor.partyapp.gui.view.bar.top.TopBarSetup;
import com.calrinor.partyapp.sys.data.theme.ThemeColor;
import com.calrinor.partyapp.sys.data.theme.ThemeManager;

public abstract class PopupView extends Layer implements TopBarListener, Animator.AnimatorListener
{
    private static final long ANIMATION_DURATION = PartyConstants.POPUP_VIEW_LAYOUT_ANIMATION_SPEED;
    /**
     * Clickable frame covering the popup rect; it is in the parent only while the popup is shown.
     */
    private final FrameLayout clickView;

    //+---------------------------------------------------------------------------------------------
    //| Constructor
    //+---------------------------------------------------------------------------------------------

    public PopupView(Parent parent, TopBarSetup topBarSetup, String title)
    {
        super(parent);

        // Setup layout:
        setFrameLayout(RectID.POPUP_LAYOUT);
        ThemeManager.getInstance().addBackgroundView(getLayout(), ThemeColor.BASE_COLOR);

        // Add click view:
        clickView = parent.getUtil().createFrameLayout(RectID.POPUP_LAYOUT);
        clickView.setClickable(true);

        // Add top bar:
        TopBar topBar = new TopBar(this, this, null);
        topBar.setup(topBarSetup, title);

        // Set animation time:
        setAnimationTime(0, 0);
    }

    public abstract void update();

    //+---------------------------------------------------------------------------------------------
    //| Animation
    //+---------------------------------------------------------------------------------------------

    @Override
    public void show()
    {
        addClickView();
        super.show();
        getLayout().setTranslationY(PopupLayout.calculateLayoutOffset());
        // The listener is cleared because ViewPropertyAnimator keeps the one set by an earlier
        // hide; otherwise the end of this slide-in would detach the popup.
        getLayout().animate().translationY(0).setDuration(ANIMATION_DURATION)
                   .setListener(null).start();
        // Subclasses refresh their content on every show.
        update();
    }

    @Override
    public void hide()
    {
        int offset = PopupLayout.calculateLayoutOffset();
        getLayout().setTranslationY(0);
        getLayout().animate().translationY(offset).setDuration(ANIMATION_DURATION)
                   .setListener(this).start();
    }

    @Override
    public void onTopBarIconClick(TopBarIcon icon)
    {
        if (icon == TopBarIcon.REMOVE)
        {
            // Closing goes through the controller rather than calling hide directly.
            MainController.getInstance().onHidePopupView();
        }
    }

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        // Detaching only once the slide-out ends keeps the popup visible while it moves away.
        detach();
        removeClickView();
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

    private void addClickView()
    {
        // Removing before adding keeps the frame in the parent only once, even if show runs twice
        // without a hide in between.
        getParent().remove(clickView);
        getParent().add(clickView);
    }

    private void removeClickView()
    {
        getParent().remove(clickView);
    }
}
