/*
 * Built-in dialog buttons, each pairing a label string resource with a confirm flag; DialogContext
 * combines them into the INFO, ABORT and REQUEST rows.
 */
package com.calrinor.cinder.gui.widget.dialog.type;

import com.calrinor.cinder.R;

public enum SystemDialogButton implements CDialogButton {
    YES(R.string.button_yes, true),
    OK(R.string.button_ok, true),
    NO(R.string.button_no),
    ABORT(R.string.button_abort),
    SAVE(R.string.button_save, true),
    SHARE(R.string.button_share, true),
    CONTINUE(R.string.button_continue, true);

    private final int textResID;
    private final boolean confirm;

    /**
     * Defaults confirm to false, so NO and ABORT are the only non-confirming buttons.
     */
    SystemDialogButton(int textResID) {
        this(textResID, false);
    }

    SystemDialogButton(int textResID, boolean confirm) {
        this.textResID = textResID;
        this.confirm = confirm;
    }

    @Override
    public int textResID() {
        return textResID;
    }

    @Override
    public boolean confirm() {
        return confirm;
    }
}
