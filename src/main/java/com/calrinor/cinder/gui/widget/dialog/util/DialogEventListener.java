/*
 * Callbacks a dialog reports to its owner: shown, a button clicked, and dismissed.
 */
package com.calrinor.cinder.gui.widget.dialog.util;

import com.calrinor.cinder.gui.widget.dialog.CinderDialog;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogButton;

public interface DialogEventListener {
    void onDialogShow(CinderDialog dialog);
    void onDialogButtonClick(CinderDialog dialog, CDialogButton button);
    void onDialogDismiss(CinderDialog dialog);
}
