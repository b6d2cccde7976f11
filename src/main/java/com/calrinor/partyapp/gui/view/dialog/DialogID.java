/*
 * Enumerates the app's dialogs, each pairing a system dialog type with an alert context whose
 * title and message are string resources. The contexts are built once, when the enum is
 * initialized, through the info and request helpers. The CDialogID methods hand back the stored
 * pair.
 */
package com.calrinor.partyapp.gui.view.dialog;

import com.calrinor.cinder.gui.widget.dialog.context.AlertDialogContext;
import com.calrinor.cinder.gui.widget.dialog.context.DialogContext;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogID;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogType;
import com.calrinor.cinder.gui.widget.dialog.type.SystemDialogType;
import com.calrinor.partyapp.R;

public enum DialogID implements CDialogID {
    LOCATION_SERVICE_REQUEST(
            SystemDialogType.REQUEST,
            request(R.string.dialog_location_service_info_title, R.string.dialog_location_service_info_text)
    ),
    NO_VOUCHERS(
            SystemDialogType.INFO,
            info(R.string.dialog_no_voucher_title, R.string.dialog_no_voucher_text)
    ),
    NO_FAVORITE_EVENTS (
            SystemDialogType.INFO,
            info(R.string.dialog_no_favorite_events_title, R.string.dialog_no_favorite_events_text)
    ),
    NO_FAVORITE_VENUES(
            SystemDialogType.INFO,
            info(R.string.dialog_no_favorite_venues_title, R.string.dialog_no_favorite_venues_text)
    );


    private final CDialogType type;
    private final DialogContext context;

    DialogID(CDialogType type, DialogContext context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public CDialogType type() {
        return type;
    }

    @Override
    public DialogContext context() {
        return context;
    }

    /**
     * Both helpers chain the same title and message calls and differ only in the
     * AlertDialogContext factory they start from.
     */
    private static AlertDialogContext info(int title, int text) {
        return AlertDialogContext.info().title(title).message(text);
    }

    private static AlertDialogContext request(int title, int text) {
        return AlertDialogContext.request().title(title).message(text);
    }

    /**
     * The same value is returned for every dialog; it is not stored per constant.
     */
    @Override
    public long minimumRuntime() {
        return 200L;
    }
}
