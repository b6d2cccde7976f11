/*
 * Identifies a dialog by its type, default context and minimum runtime.
 */
package com.calrinor.cinder.gui.widget.dialog.type;

import com.calrinor.cinder.gui.widget.dialog.context.DialogContext;

public interface CDialogID {
    CDialogType type();
    DialogContext context();
    long minimumRuntime();
}
