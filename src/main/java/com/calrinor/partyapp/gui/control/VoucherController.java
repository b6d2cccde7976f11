/*
 * Runs the download of a voucher for the current item as one background task and shows its outcome
 * in the voucher popup. onSaveVoucher creates the request handle and starts the task. Each tick
 * checks whether the handle has finished. When it has, the result is applied, the voucher is
 * stored on success, and the handle is cleared. A pending handle survives pauses, and the task is
 * restarted on resume. Redeeming marks the current voucher as redeemed and leaves the screen.
 */
package com.calrinor.partyapp.gui.control;

import androidx.annotation.Keep;

import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.control.abs.PartyController;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.sys.data.json.JSONVoucher;
import com.calrinor.partyapp.sys.data.party.voucher.VoucherManager;
import com.calrinor.partyapp.sys.rest.handler.voucher.VoucherHandle;
import com.calrinor.partyapp.sys.rest.handler.voucher.VoucherHandler;
import com.calrinor.partyapp.sys.rest.handler.voucher.VoucherMethod;

@Keep
public class VoucherController extends PartyController {

    private static VoucherController instance;
    /**
     * Non-null while a download is in flight. It blocks a second download until the result has
     * been handled.
     */
    private VoucherHandle handle;

    public VoucherController() {
        instance = VoucherController.this;
    }

    public static VoucherController getInstance() {
        return instance;
    }

    ////////// BUTTONS //////////

    public void onSaveVoucher() {
        final JSONVoucher voucher = MainContext.getInstance().item().voucher();
        // Clicks during a pending download are ignored. The task only starts when the handler
        // returned a handle.
        if (handle == null && voucher != null) {
            handle = VoucherHandler.getInstance().request(VoucherMethod.DOWNLOAD, voucher);
            if (handle != null) {
                startTask();
            }
        }
    }

    public void onRedeemVoucher() {
        final JSONVoucher voucher = MainContext.getInstance().item().voucher();
        if (voucher != null) {
            VoucherManager.getInstance().redeem(voucher);
            // After redeeming, the stack is popped to leave the voucher screen.
            MainController.getInstance().onBackIconClick();
        }
    }

    ////////// LIFECYCLE METHODS //////////

    @Override
    protected void onResume(final CinderActivity activity) {
        super.onResume(activity);
        // Restarts polling for a download still in flight when the screen returns.
        if (handle != null) {
            startTask();
        }
    }

    ////////// INHERITED METHODS //////////

    @Override
    protected boolean doInBackground() {
        // Reports true only once the pending download has finished.
        return handle != null && handle.isFinished();
    }

    @Override
    protected boolean onProgressUpdate() {
        if (handle != null && handle.isFinished()) {
            final MainActivity activity = getActivity();
            if (activity != null) {
                final JSONVoucher voucher = handle.getVoucher();
                // A success stores the voucher and hides the gift icon. An already-downloaded
                // voucher only hides the icon without storing it again. Any other state just
                // closes the popup.
                switch (handle.getState()) {
                    case SUCCESS:
                        activity.getVoucherPopup().showSuccess(voucher.getID());
                        VoucherManager.getInstance().insert(voucher);
                        activity.getTopBar().hide(TopBarIcon.GIFT);
                        break;
                    case ALREADY_DOWNLOADED:
                        activity.getVoucherPopup().showDuplicate(voucher.getID());
                        activity.getTopBar().hide(TopBarIcon.GIFT);
                        break;
                    default:
                        activity.getVoucherPopup().hide();
                        break;
                }
            }
            // Cleared even when no MainActivity is shown, so a result that finishes off-screen is
            // dropped and a new download is allowed.
            handle = null;
        }
        return false;
    }

    @Override
    protected MainActivity getActivity() {
        if (super.getActivity() instanceof MainActivity) {
            return (MainActivity) super.getActivity();
        }
        return null;
    }
}
