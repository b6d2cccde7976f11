/*
 * Base for the data a dialog shows: subclasses supply title, message and buttons. The flags
 * default to cancelable, no centered message, no link following and no restart on resume unless a
 * subclass overrides them. The shared arrays give the common button rows, and getString resolves
 * resource text through the application singleton.
 */
package com.calrinor.cinder.gui.widget.dialog.context;

import com.calrinor.cinder.app.CinderApplication;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogButton;
import com.calrinor.cinder.gui.widget.dialog.type.SystemDialogButton;

public abstract class DialogContext {
    public static final CDialogButton[] INFO = {SystemDialogButton.OK};
    public static final CDialogButton[] ABORT = {SystemDialogButton.ABORT};
    public static final CDialogButton[] REQUEST = {SystemDialogButton.NO, SystemDialogButton.YES};

    public abstract String getTitle();
    public abstract String getMessage();
    public abstract CDialogButton[] getButtons();

    public boolean isCancelable() {
        return true;
    }

    public boolean centerMessage() {
        return false;
    }

    public boolean followLinks() {
        return false;
    }

    public boolean restartOnResume() {
        return false;
    }

    protected static String getString(int stringResID) {
        return CinderApplication.getInstance().getString(stringResID);
    }

    /**
     * Passes args as format arguments to the application's getString.
     */
    protected static String getString(int stringResID, Object... args) {
        return CinderApplication.getInstance().getString(stringResID, args);
    }
}
