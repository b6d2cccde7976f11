/*
 * Asks for fine-location permission and then for location services, throttling both prompts so a
 * user who declines is not asked again on every resume. Each prompt keeps its own last-request
 * time. A resume shows at most one prompt, and the permission prompt takes priority. A confirm on
 * the location-service dialog hands off to PartyLocationUtil to open the services request.
 */
package com.calrinor.partyapp.gui.control;

import android.Manifest;

import androidx.annotation.Keep;

import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.cinder.gui.widget.dialog.CinderDialog;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogButton;
import com.calrinor.partyapp.app.PartyConstants;
import com.calrinor.partyapp.app.PartyLocationUtil;
import com.calrinor.partyapp.app.PartyPermissions;
import com.calrinor.partyapp.gui.control.abs.PartyController;
import com.calrinor.partyapp.gui.view.dialog.DialogID;

@Keep
public class PermissionController extends PartyController implements PartyPermissions {

    private static PermissionController instance;
    /**
     * Request code passed along with the fine-location permission request.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Both start at zero, so the first resume is allowed to prompt.
     */
    private long lastLocationPermissionRequest, lastLocationServiceRequest;
    private static final long MIN_REQUEST_INTERVAL = PartyConstants.GPS_PERMISSION_REQUEST_INTERVAL;

    public PermissionController() {
        instance = PermissionController.this;
    }

    public static PermissionController getInstance() {
        return instance;
    }

    ////////// REQUESTS //////////

    public void requestPermissions() {
        if(!PartyLocationUtil.hasFineLocationPermission()) {
            requestPermissions(REQUEST_CODE, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    ////////// INTERFACES //////////

    @Override
    public void onDialogButtonClick(final CinderDialog dialog, final CDialogButton button) {
        // The base handling runs first. Only a confirm on the location-service dialog triggers the
        // services request.
        super.onDialogButtonClick(dialog, button);
        if (dialog.getDialogID() == DialogID.LOCATION_SERVICE_REQUEST && button.confirm()) {
            PartyLocationUtil.requestLocationServices(getActivity());
        }
    }

    ////////// LIFECYCLE METHODS //////////

    @Override
    protected void onResume(final CinderActivity activity) {
        super.onResume(activity);

        final long currentTime = System.currentTimeMillis();
        // The time is stored before asking. If the user declines, the next prompt waits until
        // MIN_REQUEST_INTERVAL has passed since this one. Because of the else-if, the services
        // dialog is only considered once the permission is granted or still throttled.
        if (!PartyLocationUtil.hasFineLocationPermission() && currentTime >= lastLocationPermissionRequest + MIN_REQUEST_INTERVAL) {
            lastLocationPermissionRequest = currentTime;
            requestPermissions(REQUEST_CODE, Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (!PartyLocationUtil.hasLocationServices() && currentTime >= lastLocationServiceRequest + MIN_REQUEST_INTERVAL) {
            lastLocationServiceRequest = currentTime;
            showDialog(DialogID.LOCATION_SERVICE_REQUEST);
        }
    }
}
