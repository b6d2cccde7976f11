/*
 * Main screen. onCreate builds a SlideView whose main, left and right layers host the fragment
 * area, voucher popup, top bar, main menu and side menu, then adds flyer and privacy views. Other
 * code reaches these views through getters, drives periodic refresh through update(), and has back
 * presses decided by MainController. The search and detail actions reconfigure the side menu and
 * slide the right menu in, and every tutorial method checks tutorialView for null first.
 */
package com.calrinor.partyapp.gui.activity;

import android.content.pm.ActivityInfo;

import com.calrinor.cinder.gui.layout.LayoutMath;
import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.sys.data.properties.PropertyID;
import com.calrinor.partyapp.app.PartyProperties;
import com.calrinor.partyapp.gui.activity.abs.PartyActivity;
import com.calrinor.partyapp.gui.activity.abs.PartyActivityID;
import com.calrinor.partyapp.gui.context.FilterContext;
import com.calrinor.partyapp.gui.control.MainController;
import com.calrinor.partyapp.gui.control.TopBarController;
import com.calrinor.partyapp.gui.view.bar.top.TopBar;
import com.calrinor.partyapp.gui.view.flyer.FlyerView;
import com.calrinor.partyapp.gui.view.fragment.FragmentView;
import com.calrinor.partyapp.gui.view.menu.list.ListMenu;
import com.calrinor.partyapp.gui.view.menu.main.MainMenu;
import com.calrinor.partyapp.gui.view.menu.side.SideMenu;
import com.calrinor.partyapp.gui.view.menu.side.SideMenuID;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;
import com.calrinor.partyapp.gui.view.popup.PrivacyView;
import com.calrinor.partyapp.gui.view.popup.TutorialView;
import com.calrinor.partyapp.gui.view.slide.SlideView;
import com.calrinor.partyapp.gui.view.voucher.VoucherPopup;
import com.calrinor.partyapp.sys.data.theme.ThemeManager;
import com.calrinor.util.Logger;

public class MainActivity extends PartyActivity {

    private static final PropertyID TUTORIAL_SHOWN = PropertyID.create("tutorial_shown", true);

    private SlideView slideView;
    private FragmentView fragmentView;
    private MainMenu mainMenu;
    private SideMenu sideMenu;
    private VoucherPopup voucherPopup;
    private TopBar topBar;
    private FlyerView flyerView;
    private PrivacyView privacyView;
    private TutorialView tutorialView;

    public MainActivity() {
        super(PartyActivityID.MAIN);
    }

    /**
     * Requires onCreate to have run, because sideMenu, fragmentView and privacyView are used
     * without null checks. The side menu and fragments refresh on every call; the popups refresh
     * only while activated.
     */
    public void update() {
        sideMenu.update();

        fragmentView.update();

        if (privacyView.activated()) {
            privacyView.update();
        }

        if (tutorialView != null) {
            if (tutorialView.activated()) {
                tutorialView.update();
            }
        }
    }

    public SlideView getSlideView() {
        return slideView;
    }

    public ListMenu getListMenu() {
        return mainMenu.getListMenu();
    }

    public VoucherPopup getVoucherPopup() {
        return voucherPopup;
    }

    public TopBar getTopBar() {
        return topBar;
    }

    /**
     * Each show method loads the requested content into the shared side menu before sliding the
     * right menu in.
     */
    public void showLocalSearch() {
        sideMenu.setup(SideMenuID.LOCAL_SEARCH);
        slideView.switchRightMenu();
    }

    public void showGlobalSearch() {
        sideMenu.setup(SideMenuID.GLOBAL_SEARCH);
        slideView.switchRightMenu();
    }

    public void showDetailMenu() {
        sideMenu.setup(SideMenuID.DETAIL_MENU);
        slideView.switchRightMenu();
    }

    public FragmentView getFragmentView() {
        return fragmentView;
    }

    public FlyerView getFlyerView() {
        return flyerView;
    }

    public PrivacyView getPrivacyView() {
        return privacyView;
    }

    public void showTutorialView() {
        if (tutorialView != null) {
            tutorialView.show();
        }
    }

    /**
     * Returns true only when an active tutorial was hidden, and false when it is absent or already
     * inactive.
     */
    public boolean hideTutorialViewIfActive() {
        if (tutorialView != null) {
            if (tutorialView.activated()) {
                tutorialView.hide();
                return true;
            }
        }

        return false;
    }

    /**
     * A missing tutorial view counts as inactive.
     */
    public boolean isTutorialViewInactive() {
        return tutorialView == null || !tutorialView.activated();
    }

    @Override
    public void onBackPressed() {
        // MainController decides: true lets the default back handling run, false consumes the
        // press.
        if (MainController.getInstance().onBackPressed()) {
            super.onBackPressed(); // call the original onBackPressed()
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (tutorialView != null) {
            // The flag is stored before attaching, so later resumes skip the tutorial once the
            // property reads true. A missing property reads as false.
            if (!PartyProperties.getInstance().get(TUTORIAL_SHOWN, false)) {
                // show tutorial popup
                PartyProperties.getInstance().set(TUTORIAL_SHOWN, true);
                Logger.log("show_tutorial_view");
                tutorialView.attach();
            }
        }
    }

    @Override
    protected void onCreate() {
        // Large tablets keep free rotation. All other devices are locked to portrait before any
        // view is built.
        if (!LayoutMath.isLargeTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // set fixed portrait orientation for small devices
        }

        // Theme state is cleared before any view is created.
        ThemeManager.getInstance().clear();

        MainController mainController = MainController.getInstance();
        TopBarController topBarController = TopBarController.getInstance();

        // SlideView comes first because its three layers are the parents the remaining views
        // attach to.
        slideView = new SlideView(this, mainController);
        Layer mainLayout = slideView.getMainLayout();
        Layer leftMenuLayout = slideView.getLeftMenuLayout();
        Layer rightMenuLayout = slideView.getRightMenuLayout();

        fragmentView = new FragmentView(mainLayout);

        // The left layer holds the main menu and the right layer holds the side menu, which also
        // receives slideView.
        mainMenu = new MainMenu(leftMenuLayout, mainController);
        sideMenu = new SideMenu(rightMenuLayout, slideView);

        voucherPopup = new VoucherPopup(mainLayout);

        topBar = new TopBar(mainLayout, topBarController, mainController);

        flyerView = new FlyerView(this);

        privacyView = new PrivacyView(this);

        // reset the text search on startup
        FilterContext.getInstance().setValue(FilterID.TEXT_SEARCH, null);
    }
}
