/*
 * Periodically shows promotional flyers for the user's position. A state machine guarded by the
 * instance lock moves from AWAIT to TIMER when onCheckForFlyer finds that the configured delay has
 * passed since the last reset. It then goes through AWAIT_GEO_LOCATION and AWAIT_FLYER_HANDLE to
 * UPDATE_IMAGE_HANDLES, where flyer images are requested one at a time. The foreground step passes
 * the flyers to the flyer view only while the current screen allows flyers and the slide, privacy
 * and tutorial checks pass. Clicks call reset, which restarts the delay and returns to AWAIT.
 */
package com.calrinor.partyapp.gui.control;

import androidx.annotation.Keep;

import com.calrinor.partyapp.app.PartyConstants;
import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.context.geo.GeoContext;
import com.calrinor.partyapp.gui.context.geo.GeoLocation;
import com.calrinor.partyapp.gui.control.abs.PartyController;
import com.calrinor.partyapp.gui.view.fragment.FragmentID;
import com.calrinor.partyapp.sys.data.config.ConfigManager;
import com.calrinor.partyapp.sys.data.image.ImageHandle;
import com.calrinor.partyapp.sys.data.image.ImageProvider;
import com.calrinor.partyapp.sys.data.image.ImageType;
import com.calrinor.partyapp.sys.data.json.JSONFlyer;
import com.calrinor.partyapp.sys.rest.handler.flyer.FlyerHandle;
import com.calrinor.partyapp.sys.rest.handler.flyer.FlyerHandler;

@Keep
public class FlyerController extends PartyController {
    private static FlyerController instance;
    private State state = State.AWAIT;
    /**
     * Starts at 0, so the first check after start always counts as elapsed, because the current
     * time minus 0 exceeds any configured delay.
     */
    private long lastResetMillis;
    private FlyerHandle flyerHandle;

    public FlyerController() {
        super(1);
        instance = this;
    }

    public static FlyerController getInstance() {
        return instance;
    }

    public void onCheckForFlyer() {
        // The time check runs outside the lock as an early exit. The state changes only from
        // AWAIT, so a check during a running lookup leaves it alone.
        if (isTimeUp()) {
            synchronized (this) {
                if (state == State.AWAIT) {
                    state = State.TIMER;
                }
            }
        }
    }

    public void onFlyerButtonClick() {
        reset();
    }

    public void onFlyerClick(final JSONFlyer flyer) {
        // The reset happens even for a null flyer; only a non-null flyer is forwarded to the main
        // controller.
        reset();
        if (flyer != null) {
            MainController.getInstance().onFlyerImageClick(flyer);
        }
    }

    @Override
    protected boolean doInBackground() {
        // This uses the same lock as onCheckForFlyer and reset, so the state and the handle always
        // change together.
        synchronized (this) {
            switch (state) {
                case TIMER:
                    onCheckFlyerTimer();
                    break;
                case AWAIT_GEO_LOCATION:
                    onCheckGeoLocation();
                    break;
                case AWAIT_FLYER_HANDLE:
                    onCheckFlyerHandle();
                    break;
                case UPDATE_IMAGE_HANDLES:
                    onUpdateImageHandles();
                    break;
            }
            // Returns true on every pass that holds a flyer array outside AWAIT, including while
            // images are still loading.
            return state != State.AWAIT && hasFlyers();
        }
    }

    @Override
    protected boolean onProgressUpdate() {
        if (canShowFlyer()) {
            // canShowFlyer is false without a main activity, so getActivity is non-null here.
            getActivity().getFlyerView().update(getFlyers());
        }
        return true;
    }

    @Override
    protected MainActivity getActivity() {
        if (super.getActivity() instanceof MainActivity) {
            return (MainActivity)super.getActivity();
        }
        return null;
    }

    @Override
    protected long getInterval() {
        return PartyConstants.FLYER_TASK_INTERVAL;
    }

    private boolean isTimeUp() {
        final long delayMillis = getConfigDelayMillis();
        // Example: a configured delay of 30 gives 30000 ms; a check 29999 ms after the last reset
        // returns false, and one at 30000 ms returns true.
        return System.currentTimeMillis() - lastResetMillis >= delayMillis;
    }

    private long getConfigDelayMillis() {
        // The config value is in seconds. The 1000L makes the multiplication use long arithmetic,
        // so large delays don't overflow int.
        return ConfigManager.getInstance().getConfig().getFlyerDelay() * 1000L;
    }

    private void onCheckFlyerTimer() {
        if (isTimeUp()) {
            state = State.AWAIT_GEO_LOCATION;
            // Falls through at once, so a location that is already known is used in the same pass.
            onCheckGeoLocation();
        }
    }

    private void onCheckGeoLocation() {
        final GeoLocation geoLocation = GeoContext.getInstance().getGeoLocation();
        // Without a location the state stays AWAIT_GEO_LOCATION and retries next pass. A null
        // handle returns to TIMER, and since the delay has already elapsed, that retries on the
        // following pass.
        if (geoLocation != null) {
            flyerHandle = FlyerHandler.getInstance().request(geoLocation);
            if (flyerHandle != null) {
                state = State.AWAIT_FLYER_HANDLE;
            } else {
                state = State.TIMER;
            }
        }
    }

    private void onCheckFlyerHandle() {
        if (flyerHandle.isFinished()) {
            // A finished request without flyers resets, so a full new delay must pass before the
            // next lookup.
            if (hasFlyers()) {
                state = State.UPDATE_IMAGE_HANDLES;
                onUpdateImageHandles();
            } else {
                reset();
            }
        }
    }

    private void onUpdateImageHandles() {
        // Walks the flyers in order and stops at the first one not ready: an unfinished handle
        // waits, and a missing handle gets one request per pass. With three flyers, it takes at
        // least three passes to request every image. If no image handle can be obtained, the whole
        // cycle resets. Once all handles are finished, the loop changes nothing and the state
        // stays here until a reset.
        final JSONFlyer[] flyers = getFlyers();
        if (flyers != null) {
            for (JSONFlyer flyer : flyers) {
                final ImageHandle handle = flyer.getImageHandle();
                if (handle != null) {
                    if (!handle.isFinished()) {
                        break;
                    }
                } else {
                    ImageHandle imageHandle = ImageProvider.getInstance().getHandle(
                            ImageType.IMAGE, flyer.getImage(), 0, 0);
                    if (imageHandle != null) {
                        flyer.setImageHandle(imageHandle);
                    } else {
                        reset();
                    }
                    break;
                }
            }
        } else {
            reset();
        }
    }

    private void reset() {
        synchronized (this) {
            // Also called from click handlers outside the background pass, so it takes the lock
            // itself.
            lastResetMillis = System.currentTimeMillis();
            state = State.AWAIT;
            flyerHandle = null;
        }
    }

    private boolean hasFlyers() {
        return getFlyers() != null;
    }

    private JSONFlyer[] getFlyers() {
        // Flyers exist only while a handle is held; reset clears the handle, so hasFlyers is false
        // after any reset.
        return flyerHandle != null ? flyerHandle.getFlyers() : null;
    }

    private boolean canShowFlyer() {
        // Flyers show only when the fragment allows them, a main activity is attached, the slide
        // view is centered, the privacy view is inactive and the tutorial view is inactive.
        final FragmentID fragmentID = MainContext.getInstance().item().fragmentID();
        if (fragmentID.showsFlyer()) {
            final MainActivity activity = getActivity();
            if (activity != null) {
                return activity.getSlideView().isCentered() &&
                        !activity.getPrivacyView().activated() &&
                        activity.isTutorialViewInactive();
            }
        }
        return false;
    }

    private enum State {
        AWAIT,
        TIMER,
        AWAIT_GEO_LOCATION,
        AWAIT_FLYER_HANDLE,
        UPDATE_IMAGE_HANDLES
    }
}
