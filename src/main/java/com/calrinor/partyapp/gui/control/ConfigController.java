/*
 * Fetches the app configuration in the background, then sets up the theme and redraws the party
 * list. doInBackground runs a small state machine: REQUEST asks the config handler for a handle,
 * AWAIT polls that handle until it is finished, and READY does nothing further. Only the pass that
 * stores a config returns true, and the foreground step then applies the theme. onResume starts
 * the task only while still in REQUEST, so a loaded config is not fetched again on later resumes.
 */
package com.calrinor.partyapp.gui.control;

import androidx.annotation.Keep;

import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.control.abs.PartyController;
import com.calrinor.partyapp.gui.view.fragment.Fragment;
import com.calrinor.partyapp.gui.view.fragment.party.list.PartyListFragment;
import com.calrinor.partyapp.sys.data.config.ConfigManager;
import com.calrinor.partyapp.sys.data.json.JSONConfig;
import com.calrinor.partyapp.sys.data.theme.ThemeManager;
import com.calrinor.partyapp.sys.rest.handler.config.ConfigHandle;
import com.calrinor.partyapp.sys.rest.handler.config.ConfigHandler;

@Keep
public class ConfigController extends PartyController {
    private State state = State.REQUEST;
    private ConfigHandle handle;

    @Override
    protected void onResume(final CinderActivity activity) {
        super.onResume(activity);
        if (state == State.REQUEST) {
            startTask();
        }
    }

    @Override
    protected boolean doInBackground() {
        switch (state) {
            case REQUEST:
                // A null handle leaves the state at REQUEST, so the request is tried again on the
                // next pass.
                handle = ConfigHandler.getInstance().request();
                if (handle != null) {
                    state = State.AWAIT;
                }
                break;
            case AWAIT:
                if (handle.isFinished()) {
                    final JSONConfig config = handle.getConfig();
                    // A finished request without a config drops back to REQUEST, and a fresh
                    // request goes out on the next pass.
                    if (config != null) {
                        ConfigManager.getInstance().setConfig(config);
                        state = State.READY;
                        handle = null;
                        return true;
                    } else {
                        state = State.REQUEST;
                    }
                }
                break;
            case READY:
                break;
        }
        return false;
    }

    @Override
    protected boolean onProgressUpdate() {
        // The theme is set up from the newly stored config before any redraw. Only a party list on
        // screen is invalidated; other fragments are left as they are.
        ThemeManager.getInstance().setup();
        final MainActivity activity = getActivity();
        if (activity != null) {
            final Fragment fragment = activity.getFragmentView().getFragment();
            if (fragment instanceof PartyListFragment) {
                ((PartyListFragment)fragment).invalidate();
            }
        }
        return false;
    }

    @Override
    protected MainActivity getActivity() {
        // Returns null when the controller is attached to another activity type, so callers must
        // check for null.
        if (super.getActivity() instanceof MainActivity) {
            return (MainActivity)super.getActivity();
        }
        return null;
    }

    private enum State {
        REQUEST,
        AWAIT,
        READY
    }
}
