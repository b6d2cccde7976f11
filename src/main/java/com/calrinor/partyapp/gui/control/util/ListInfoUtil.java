/*
 * Keeps the info text of the events and venues lists up to date. A singleton caches the last
 * fragment id and four status flags: network, GPS enabled, GPS fetching and fine location
 * permission. update rebuilds the text only when the shown fragment is a PartyListFragment that
 * accepts info text and the id or any live status differs from the cache. reset clears the cache,
 * and onInfoClick requests permissions based on the cached permission flag.
 */
package com.calrinor.partyapp.gui.control.util;

import android.content.Context;

import com.calrinor.cinder.sys.util.LocationUtil;
import com.calrinor.cinder.sys.work.rest.util.NetworkUtil;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.app.PartyLocationUtil;
import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.control.PermissionController;
import com.calrinor.partyapp.gui.control.geo.GeoController;
import com.calrinor.partyapp.gui.view.fragment.Fragment;
import com.calrinor.partyapp.gui.view.fragment.FragmentID;
import com.calrinor.partyapp.gui.view.fragment.party.list.PartyListFragment;

public class ListInfoUtil {

    private static final ListInfoUtil INSTANCE = new ListInfoUtil();

    private boolean netEnabled;
    private boolean gpsEnabled;
    private boolean gpsFetching;
    private boolean permissions;
    private FragmentID fragmentID;

    private ListInfoUtil() {
    }

    public static ListInfoUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A null fragmentID forces the next check to rebuild whatever the flags hold.
     */
    public void reset() {
        fragmentID = null;
        netEnabled = true;
        gpsEnabled = true;
        gpsFetching = false;
        permissions = false;
    }

    public void update(MainActivity activity) {
        // Only EVENTS and VENUES lists carry info text; any other id leaves both the text and the
        // cache untouched.
        FragmentID fragmentID = MainContext.getInstance().item().fragmentID();

        switch (fragmentID) {
            case EVENTS:
            case VENUES:
                checkListInfoText(activity, fragmentID);
                break;
        }
    }

    public void onInfoClick() {
        // Reads the cached flag, so it reflects the permission state at the last rebuild rather
        // than a fresh check.
        if (!permissions) {
            PermissionController.getInstance().requestPermissions();
        }
    }

    private void checkListInfoText(MainActivity activity, FragmentID fragmentID) {
        PartyListFragment fragment = getPartyListFragment(activity);

        if (fragment != null && fragment.canSetInfoText()) {
            checkListInfoText(activity, fragmentID, fragment);
        }
    }

    private void checkListInfoText(MainActivity activity, FragmentID fragmentID, PartyListFragment fragment) {
        // On any difference, all five cached values are refreshed together before building, so
        // buildInfoText reads current state. Example: if GPS is switched off while EVENTS is
        // shown, gpsChanged is true, gpsEnabled is cached as false, and the text gains the no-GPS
        // message.
        if (this.fragmentID != fragmentID || netChanged() || gpsChanged() || fetchingChanged() || permissionsChanged()) {
            this.fragmentID = fragmentID;
            this.netEnabled = netEnabled();
            this.gpsEnabled = gpsEnabled();
            this.gpsFetching = gpsFetching();
            this.permissions = permissions();
            fragment.setInfoText(buildInfoText(activity));
        }
    }

    /**
     * Appends one message per problem in a fixed order, separating messages with a blank line. For
     * example, no network and no permission gives info_no_internet, two newlines, then
     * info_no_permissions. With nothing wrong, the text is empty.
     */
    private String buildInfoText(Context context) {
        String info = "";

        if (!netEnabled) {
            info += context.getString(R.string.info_no_internet);
        }
        if (!gpsEnabled) {
            if (!info.isEmpty()) {
                info += "\n\n";
            }
            info += context.getString(R.string.info_no_gps);
        }
        if (gpsFetching) {
            if (!info.isEmpty()) {
                info += "\n\n";
            }
            info += context.getString(R.string.info_gps_fetching);
        }
        if (!permissions) {
            if (!info.isEmpty()) {
                info += "\n\n";
            }
            info += context.getString(R.string.info_no_permissions);
        }
        return info;
    }

    private PartyListFragment getPartyListFragment(MainActivity activity) {
        Fragment fragment;

        if (activity != null) {
            // Only the fragment currently shown counts; any other fragment type yields null, and
            // nothing is updated.
            fragment = activity.getFragmentView().getFragment();
            if (fragment instanceof PartyListFragment) {
                return (PartyListFragment) fragment;
            }
        }
        return null;
    }

    private boolean netEnabled() {
        return NetworkUtil.getInstance().isNetworkAvailable();
    }

    private boolean gpsEnabled() {
        return LocationUtil.getInstance().isGPSEnabled();
    }

    private boolean gpsFetching() {
        // Relies on a GeoController having been created, because getInstance returns whichever
        // instance was built last.
        return GeoController.getInstance().isFetchingLocation();
    }

    private boolean permissions() {
        return PartyLocationUtil.hasFineLocationPermission();
    }

    /**
     * Each *Changed method compares a cached flag with the live value from the same helper used to
     * refresh it.
     */
    private boolean netChanged() {
        return netEnabled != netEnabled();
    }

    private boolean gpsChanged() {
        return gpsEnabled != gpsEnabled();
    }

    private boolean fetchingChanged() {
        return gpsFetching != gpsFetching();
    }

    private boolean permissionsChanged() {
        return permissions != permissions();
    }
}
