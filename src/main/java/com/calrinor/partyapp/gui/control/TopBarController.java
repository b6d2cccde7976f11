/*
 * Keeps the top bar of the main screen in step with the current navigation item and the chosen
 * filter area, and routes top-bar icon clicks to their actions. apply lays out the bar for the top
 * MainContext item and adjusts the favorite, gift and title parts per fragment. update then sets
 * the local/global icons from FilterContext. Several icon actions hand back to MainController, and
 * MainController in turn drives favorites from its menu through onTopBarIconClick.
 */
package com.calrinor.partyapp.gui.control;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.context.FilterContext;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.context.uil.ContextItem;
import com.calrinor.partyapp.gui.control.abs.PartyController;
import com.calrinor.partyapp.gui.control.util.StringUtil;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.bar.top.TopBarListener;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterArea;
import com.calrinor.partyapp.sys.data.json.JSONEvent;
import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.data.json.JSONPartyType;
import com.calrinor.partyapp.sys.data.party.favorite.FavoriteManager;
import com.calrinor.partyapp.sys.data.party.voucher.VoucherManager;

@Keep
public class TopBarController extends PartyController implements TopBarListener {

    /**
     * Set by the constructor, so getInstance returns the most recently created controller.
     */
    private static TopBarController instance;

    public TopBarController() {
        instance = TopBarController.this;
    }

    public static TopBarController getInstance() {
        return instance;
    }

    ////////// APPLY //////////

    public void apply() {
        final MainActivity activity = getActivity();
        if (activity != null) {
            final ContextItem item = MainContext.getInstance().item();
            activity.getTopBar().setup(item.fragmentID().topBarSetup(), item.topBarTitle());
            switch (item.fragmentID()) {
                case DETAIL:
                    final JSONParty data = item.data();
                    if (data != null) {
                        // The star is only synced when detail data exists. Without data the icon
                        // keeps whatever the setup gave it.
                        enableFavoriteIcon(data.isFavorite());
                    }
                    // The gift icon stays only for detail data that carries a voucher id. Missing
                    // data also hides it.
                    if (data == null || !data.hasVoucherID()) {
                        activity.getTopBar().hide(TopBarIcon.GIFT);
                    }
                    break;
                case MY_EVENTS:
                case MY_VENUES:
                case VOUCHER_LIST:
                    // Favorite and voucher lists replace the title set above with a count of their
                    // entries.
                    updateListItemCount();
                    break;
                default:
                    break;
            }
            update();
        }
    }

    public void update() {
        final MainActivity activity = getActivity();
        if (activity != null) {
            // The icon for the area already in use is disabled and the other is enabled. For
            // example, in LOCAL the map marker is disabled and the globe offers the switch to
            // GLOBAL. A null area leaves both icons as they are.
            final FilterArea area = FilterContext.getInstance().getFilterArea();
            if (area != null) {
                switch (area) {
                    case LOCAL:
                        activity.getTopBar().enable(TopBarIcon.MAP_MARKER, false);
                        activity.getTopBar().enable(TopBarIcon.GLOBE, true);
                        break;
                    case GLOBAL:
                        activity.getTopBar().enable(TopBarIcon.MAP_MARKER, true);
                        activity.getTopBar().enable(TopBarIcon.GLOBE, false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void updateListItemCount() {
        final MainActivity activity = getActivity();
        if (activity != null) {
            String output = null;
            // Only the three list fragments set a title. Other fragments leave output null and the
            // title unchanged.
            switch (MainContext.getInstance().item().fragmentID()) {
                case VOUCHER_LIST:
                    output = StringUtil.getVoucherCount(VoucherManager.getInstance().getCount());
                    break;
                case MY_EVENTS:
                    output = StringUtil.getEventCount(FavoriteManager.getCount(JSONPartyType.EVENT));
                    break;
                case MY_VENUES:
                    output = StringUtil.getVenueCount(FavoriteManager.getCount(JSONPartyType.LOCATION));
                    break;
                default:
                    break;
            }
            if (valid(output)) {
                activity.getTopBar().setTitle(output);
            }
        }
    }

    ////////// BUTTON INTERFACE //////////

    @Override
    public void onTopBarIconClick(TopBarIcon icon) {
        switch (icon) {
            case BARS:
                onTopBarsClick();
                break;
            case MAP_MARKER:
                onTopMapMarkerClick();
                break;
            case GLOBE:
                onTopGlobeClick();
                break;
            case CHEVRON_LEFT:
                onChevronLeftClick();
                break;
            case GIFT:
                onGiftClick();
                break;
            // The filled star means the item is already a favorite, so clicking it removes the
            // favorite and the outlined star adds it.
            case STAR:
                onEnableFavorite(false);
                break;
            case STAR_O:
                onEnableFavorite(true);
                break;
            case ELLIPSIS_V:
                onEllipsisClick();
                break;
            case REMOVE:
                onRemoveClick();
                break;
            default:
                break;
        }
    }

    ////////// INHERITED METHODS //////////

    @Override
    protected MainActivity getActivity() {
        if (super.getActivity() instanceof MainActivity) {
            return (MainActivity)super.getActivity();
        }
        return null;
    }

    ////////// PRIVATE METHODS //////////

    private void onTopBarsClick() {
        final MainActivity activity = getActivity();
        if (activity != null) {
            activity.getSlideView().switchLeftMenu();
        }
    }

    private void onTopMapMarkerClick() {
        setupFilterArea(FilterArea.LOCAL);
    }

    private void onTopGlobeClick() {
        setupFilterArea(FilterArea.GLOBAL);
    }

    private void onGiftClick() {
        // A voucher is only shown for an event with both a voucher id and a loaded voucher.
        // Locations and events without voucher data are ignored.
        final JSONParty party = MainContext.getInstance().item().data();
        if (party instanceof JSONEvent) {
            final JSONEvent event = (JSONEvent) party;
            if (event.hasVoucherID() && event.hasVoucher()) {
                final MainActivity activity = getActivity();
                if (activity != null) {
                    activity.getVoucherPopup().show(event.getVoucher());
                }
            }
        }
    }

    private void onEnableFavorite(final boolean enable) {
        // The icon is switched even when there is no detail data, but the favorite is only stored
        // when data exists.
        enableFavoriteIcon(enable);
        final JSONParty data = MainContext.getInstance().item().data();
        if (data != null) {
            FavoriteManager.setFavorite(data, enable);
        }
    }

    private void onChevronLeftClick() {
        // The back chevron and the remove icon both pop the navigation stack through
        // MainController.
        MainController.getInstance().onBackIconClick();
    }

    private void onEllipsisClick() {
        setupDetailMenu();
    }

    private void onRemoveClick() {
        MainController.getInstance().onBackIconClick();
    }

    private void setupFilterArea(final FilterArea area) {
        // The area is stored before the search view and icons change, so update reads the new
        // area. This method does not itself issue a new data request.
        FilterContext.getInstance().setFilterArea(area);
        final MainActivity activity = getActivity();
        if (activity != null) {
            switch (area) {
                case LOCAL:
                    activity.showLocalSearch();
                    break;
                case GLOBAL:
                    activity.showGlobalSearch();
                    break;
                default:
                    break;
            }
        }
        update();
    }

    private void setupDetailMenu() {
        final MainActivity activity = getActivity();
        if (activity != null) {
            activity.showDetailMenu();
        }
    }

    /**
     * Swaps between the outlined and filled star: selected shows the filled one.
     */
    private void enableFavoriteIcon(final boolean selected) {
        final MainActivity activity = getActivity();
        if (activity != null) {
            if (selected) {
                activity.getTopBar().change(TopBarIcon.STAR_O, TopBarIcon.STAR);
            } else {
                activity.getTopBar().change(TopBarIcon.STAR, TopBarIcon.STAR_O);
            }
        }
    }
}
