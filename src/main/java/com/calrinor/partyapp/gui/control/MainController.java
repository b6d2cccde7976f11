/*
 * Turns user input from the main screen (back presses, list and menu clicks, search and slide
 * events) into changes to the shared MainContext navigation stack, then re-syncs the screen with
 * its top item. Most actions push or pop MainContext and call apply only when the stack actually
 * changed. apply drives the top bar, list menu, fragment, slide view and the rest provider, so
 * every screen change re-requests data for the new item's filter group. A periodic update tick
 * also re-requests when the provider asks for it and refreshes the activity and list info.
 */
package com.calrinor.partyapp.gui.control;

import android.widget.Toast;

import androidx.annotation.Keep;

import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.partyapp.app.PartyConstants;
import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.context.FilterContext;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.context.uil.ContextItem;
import com.calrinor.partyapp.gui.control.abs.PartyController;
import com.calrinor.partyapp.gui.control.util.ListInfoUtil;
import com.calrinor.partyapp.gui.control.util.StringUtil;
import com.calrinor.partyapp.gui.view.bar.search.SearchBarListener;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.dialog.DialogID;
import com.calrinor.partyapp.gui.view.menu.list.ListMenu;
import com.calrinor.partyapp.gui.view.menu.list.ListMenuItem;
import com.calrinor.partyapp.gui.view.menu.list.ListMenuListener;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;
import com.calrinor.partyapp.gui.view.slide.SlideView;
import com.calrinor.partyapp.gui.view.slide.SlideViewListener;
import com.calrinor.partyapp.sys.data.image.ImageHandle;
import com.calrinor.partyapp.sys.data.json.JSONEvent;
import com.calrinor.partyapp.sys.data.json.JSONFlyer;
import com.calrinor.partyapp.sys.data.json.JSONLocation;
import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.data.json.JSONPartyType;
import com.calrinor.partyapp.sys.data.party.favorite.FavoriteManager;
import com.calrinor.partyapp.sys.data.party.rest.PartyRestProvider;
import com.calrinor.partyapp.sys.data.party.voucher.VoucherManager;
import com.calrinor.partyapp.sys.data.util.BasicValueItem;
import com.calrinor.partyapp.sys.rest.handler.party.PartyHandle;
import com.calrinor.partyapp.sys.rest.handler.party.PartyURL;
import com.calrinor.partyapp.sys.task.manager.ClickManager;

@Keep
public class MainController extends PartyController implements ListMenuListener, SlideViewListener, SearchBarListener {

    /**
     * Set by the constructor, so getInstance returns the most recently created controller, or null
     * before one exists.
     */
    private static MainController instance;

    public MainController() {
        super(1);
        instance = MainController.this;
    }

    public static MainController getInstance() {
        return instance;
    }

    @Override
    protected long getInterval() {
        return PartyConstants.MAIN_CONTROLLER_UPDATE_INTERVAL;
    }

    @Override
    protected boolean doInBackground() {
        return true;
    }

    @Override
    protected boolean onProgressUpdate() {
        // Re-requests only when the provider for the current filter group says a request is
        // required. updateProviderURL requests without this check.
        final PartyRestProvider provider = getPartyRestProvider();
        if (provider != null && provider.requestRequired()) {
            provider.request(buildURL());
        }

        final MainActivity activity = getActivity();
        if (activity != null) {
            activity.update();
            ListInfoUtil.getInstance().update(activity);
        }
        return true;
    }

    ////////// BUTTON INTERFACES //////////

    public boolean onBackPressed() {
        final MainActivity activity = getActivity();
        if (activity != null) {
            if (activity.getPrivacyView().activated()) {
                activity.getPrivacyView().hide();
                return false;
            }
            if (activity.hideTutorialViewIfActive()) {
                return false;
            }
            if (activity.getFlyerView().isVisible()) {
                FlyerController.getInstance().onFlyerButtonClick();
                activity.getFlyerView().hide();
                return false;
            }
            // A press during the slide animation is swallowed rather than passed on.
            if (activity.getSlideView().isAnimating()) {
                return false;
            }
            if (!activity.getSlideView().isCentered()) {
                activity.getSlideView().switchMain();
                return false;
            }
        }
        // This check runs even without a MainActivity. A single-item stack is the root, so the
        // press is handed back to the caller.
        if (MainContext.getInstance().size() > 1) {
            onBackIconClick();
            return false;
        }
        return true;
    }

    public void onDetailImageClick(final ImageHandle image) {
        if (MainContext.getInstance().push(image)) {
            apply();
        }
    }

    public void onDetailInfoClick(final PartyHandle handle) {
        if (MainContext.getInstance().push(handle)) {
            apply();
        }
    }

    public void onBackIconClick() {
        if (MainContext.getInstance().pop()) {
            apply();
        }
    }

    public void onPartyListItemClick(final JSONParty item) {
        // Clicks are tracked only when the push succeeds, and only for events and locations. Other
        // JSONParty types are pushed without tracking.
        if (MainContext.getInstance().push(item)) {
            if (item instanceof JSONEvent) {
                ClickManager.getInstance().onClickedEvent(item.getID());
            } else if (item instanceof JSONLocation) {
                ClickManager.getInstance().onClickedLocation(item.getID());
            }
            apply();
        }
    }

    public void onFlyerImageClick(final JSONFlyer flyer) {
        // The flyer view is closed before the push, whether or not the push succeeds.
        closeFlyerView();
        if (MainContext.getInstance().push(getActivity(), flyer)) {
            ClickManager.getInstance().onClickedFlyer();
            apply();
        }
    }

    public void onImageShareButtonClick() {
        IntentController.getInstance().shareImage();
    }

    public void onPrivacyButtonClick() {
        final MainActivity activity = getActivity();
        if (activity != null) {
            activity.getPrivacyView().show();
        }
    }

    public void onHidePopupView() {
        final MainActivity activity = getActivity();
        if (activity != null) {
            if (activity.getPrivacyView().activated()) {
                activity.getPrivacyView().hide();
            } else {
                activity.hideTutorialViewIfActive();
            }
        }
    }

    public void onContactButtonClick() {
        IntentController.getInstance().startContactIntent();
    }

    public void onTotalListItemCountChanged(int totalItems) {
        final MainActivity activity = getActivity();
        if (activity != null) {
            String output = null;
            // Only the event and venue lists set a toast text. Other fragments leave output null.
            switch (MainContext.getInstance().item().fragmentID()) {
                case EVENTS:
                    output = StringUtil.getTotalEvents(totalItems);
                    break;
                case VENUES:
                    output = StringUtil.getTotalVenues(totalItems);
                    break;
                default:
                    break;
            }
            if (valid(output)) {
                Toast.makeText(activity, output, Toast.LENGTH_SHORT).show();
            }
        }
    }

    ////////// INTERFACES //////////

    @Override
    public void onListMenuItemClick(final ListMenu menu, final ListMenuItem item) {
        switch (item) {
            case EVENTS:
            case VENUES:
            case VOUCHERS:
            case MY_EVENTS:
            case MY_VENUES:
                // These items are navigation targets and go onto the stack. The remaining cases
                // are one-shot actions that leave the stack alone.
                if (MainContext.getInstance().push(item)) {
                    apply();
                }
                break;
            case TUTORIAL:
                final MainActivity activity = getActivity();
                if (activity != null) {
                    activity.showTutorialView();
                }
                break;
            case ROUTE:
                IntentController.getInstance().routeToLocation();
                break;
            case CALENDAR:
                IntentController.getInstance().addToCalendar();
                break;
            case SHARE:
                IntentController.getInstance().shareEvent();
                break;
            case FACEBOOK:
                IntentController.getInstance().showOnFacebook();
                break;
            case FAVORITE:
                // The menu item shows the current state, so clicking FAVORITE removes the
                // favorite. The change goes through the top bar so its star icon and
                // FavoriteManager stay in step.
                enableFavoriteFromDetailMenu(menu, false);
                break;
            case NO_FAVORITE:
                enableFavoriteFromDetailMenu(menu, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSlideViewCenterViewSlidesIn(final int senderId) {
        // Only closing the right menu refreshes the request. Closing the left menu is ignored.
        if (senderId == SlideView.RIGHT) {
            updateProviderURL();
        }
    }

    @Override
    public void onSearchBarInput(String input) {

    }

    @Override
    public void onSearchBarEvent(String input) {
        // Search only applies to the event and venue lists. On other fragments the input is
        // dropped without touching the filter.
        switch (MainContext.getInstance().item().fragmentID()) {
            case EVENTS:
            case VENUES:
                // Empty or invalid input stores null, which clears the text filter before the new
                // request.
                final BasicValueItem item = valid(input) ? new BasicValueItem(input) : null;
                FilterContext.getInstance().setValue(FilterID.TEXT_SEARCH, item);
                updateProviderURL();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearchBarClear() {
        // Clearing reuses the search path with null, so the text filter is removed and the list
        // re-requested.
        onSearchBarEvent(null);
    }

    ////////// LIFECYCLE METHODS //////////

    @Override
    protected void onResume(final CinderActivity activity) {
        super.onResume(activity);
        // List info is reset before apply so the refreshed screen starts from fresh counts.
        ListInfoUtil.getInstance().reset();
        apply();
    }

    ////////// PRIVATE METHODS //////////

    @Override
    protected MainActivity getActivity() {
        // Returns null while another activity is current, so every caller must check for null.
        if (super.getActivity() instanceof MainActivity) {
            return (MainActivity) super.getActivity();
        }
        return null;
    }

    /**
     * Re-syncs the whole screen with the top of the navigation stack. The top bar goes first, then
     * menu selection and fragment. switchMain then brings the center view back, the voucher popup
     * is closed and data is re-requested. Empty-state dialogs come last. Without a MainActivity
     * nothing happens, not even the request.
     */
    private void apply() {
        final ContextItem item = MainContext.getInstance().item();
        final MainActivity activity = getActivity();
        if (activity != null) {
            TopBarController.getInstance().apply();
            activity.getListMenu().setSelected(item.item());
            activity.getFragmentView().activate(item.fragmentID());
            activity.getSlideView().switchMain();
            activity.getVoucherPopup().hide();
            updateProviderURL();
            showInfoDialog();
        }
    }

    private void showInfoDialog() {
        // Shows an empty-state dialog when the list being opened has no entries, for example
        // opening My Events with zero favorite events.
        switch (MainContext.getInstance().item().fragmentID()) {
            case VOUCHER_LIST:
                if (VoucherManager.getInstance().getCount() == 0) {
                    showDialog(DialogID.NO_VOUCHERS);
                }
                break;
            case MY_EVENTS:
                if (FavoriteManager.getCount(JSONPartyType.EVENT) == 0) {
                    showDialog(DialogID.NO_FAVORITE_EVENTS);
                }
                break;
            case MY_VENUES:
                if (FavoriteManager.getCount(JSONPartyType.LOCATION) == 0) {
                    showDialog(DialogID.NO_FAVORITE_VENUES);
                }
                break;
            default:
                break;
        }
    }

    private void updateProviderURL() {
        final PartyRestProvider provider = getPartyRestProvider();
        if (provider != null) {
            provider.request(buildURL());
        }
    }

    private PartyURL buildURL() {
        // The URL and the provider are both chosen by the top item's filter group, so a request
        // always goes to the provider for the screen being shown.
        return FilterContext.getInstance().buildURL(MainContext.getInstance().item().filterGroup());
    }

    private PartyRestProvider getPartyRestProvider() {
        return PartyRestProvider.getInstance(MainContext.getInstance().item().filterGroup());
    }

    private void enableFavoriteFromDetailMenu(final ListMenu menu, final boolean enable) {
        if (enable) {
            // Clicking the outlined star marks the item as favorite. The menu entry is then
            // swapped to the opposite item so the next click undoes it.
            TopBarController.getInstance().onTopBarIconClick(TopBarIcon.STAR_O);
            menu.change(ListMenuItem.NO_FAVORITE, ListMenuItem.FAVORITE);
        } else {
            TopBarController.getInstance().onTopBarIconClick(TopBarIcon.STAR);
            menu.change(ListMenuItem.FAVORITE, ListMenuItem.NO_FAVORITE);
        }
    }

    private void closeFlyerView() {
        final MainActivity activity = getActivity();
        if (activity != null) {
            activity.getFlyerView().hide();
        }
    }
}
