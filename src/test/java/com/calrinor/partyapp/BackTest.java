/*
 * Drives one launched MainActivity through the top bar's REMOVE icon and back chevron, then
 * through the hardware back key with several layers open at once, checking after each step which
 * layer closed. In the top bar phase the test checks the fragment type after each tap and that
 * MainContext's stack is back to one entry. In the hardware phase it opens the flyer, a detail,
 * that detail's menu and the privacy popup, then expects them to close in the order popup, flyer,
 * menu, detail, with one more press finishing the activity.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.fragment.party.detail.PartyDetailFragment;
import com.calrinor.partyapp.gui.view.fragment.party.image.PartyImageFragment;
import com.calrinor.partyapp.gui.view.fragment.party.list.PartyListFragment;
import com.calrinor.partyapp.gui.view.slide.SlideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The top bar's back and REMOVE, and what the hardware back closes, in order. */
@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @Test
    public void topBarBackAndHardwareBackOrder() {
        // The controller is kept so the activity can be taken down through its lifecycle at the
        // end.
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        MainContext stack = MainContext.getInstance();
        SlideView slide = activity.getSlideView();
        // All 25 events must be listed so the row for id 101 exists before it is tapped.
        AppHost.waitFor("events", () -> AppHost.events(activity).size() == 25);

        // Top bar: REMOVE closes the image, the chevron the detail.
        AppHost.tapItem(activity, 101);
        // Searched right after the tap, so this is the image of 101's detail; its drawable loads
        // asynchronously, hence the wait before clicking it.
        ImageView image = AppHost.find(activity.getFragmentView().getLayout(), ImageView.class);
        AppHost.waitFor("detail image", () -> image.getDrawable() != null);
        // Clicking the loaded image opens the image fragment on top of the detail.
        image.performClick();
        AppHost.idle();
        assertTrue(activity.getFragmentView().getFragment() instanceof PartyImageFragment);
        AppHost.tap(activity, activity.getString(TopBarIcon.REMOVE.resID));
        assertTrue(activity.getFragmentView().getFragment() instanceof PartyDetailFragment);
        AppHost.tap(activity, activity.getString(TopBarIcon.CHEVRON_LEFT.resID));
        assertTrue(activity.getFragmentView().getFragment() instanceof PartyListFragment);
        // Closing the image and then the detail leaves the context stack with its single list
        // entry.
        assertEquals(1, stack.size());

        // Hardware back with the flyer, a detail, its menu and the privacy popup open at once.
        AppHost.waitFor("flyer", () -> activity.getFlyerView().isVisible());
        // Layers are opened in this order: the detail, its menu through the ellipsis icon, then
        // privacy from that menu.
        AppHost.tapItem(activity, 101);
        AppHost.tap(activity, activity.getString(TopBarIcon.ELLIPSIS_V.resID));
        AppHost.tap(activity, activity.getString(R.string.main_menu_privacy));
        // The popup's state is checked only after the slide view has stopped moving.
        AppHost.waitFor("menu open", () -> !slide.isAnimating());
        assertTrue(activity.getPrivacyView().activated());

        // The first back closes only the popup; the flyer stays visible.
        activity.onBackPressed();
        AppHost.waitFor("privacy closed", () -> !activity.getPrivacyView().activated());
        assertTrue(activity.getFlyerView().isVisible());
        // The second back hides the flyer; the menu is still open, so the slide view is not
        // centred.
        activity.onBackPressed();
        assertFalse(activity.getFlyerView().isVisible());
        assertFalse(slide.isCentered());
        // The third back starts closing the menu; the fourth comes during that animation and has
        // no effect, which the stack size of 2 after settling shows, because the detail is still
        // open.
        activity.onBackPressed();
        activity.onBackPressed(); // swallowed while the menu slides out
        AppHost.waitFor("menu closed", () -> slide.isCentered() && !slide.isAnimating());
        assertEquals(2, stack.size());
        // The fifth back pops the detail and shows the list without finishing.
        activity.onBackPressed();
        assertEquals(1, stack.size());
        assertTrue(activity.getFragmentView().getFragment() instanceof PartyListFragment);
        assertFalse(activity.isFinishing());
        // With only the list left, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
    }
}
