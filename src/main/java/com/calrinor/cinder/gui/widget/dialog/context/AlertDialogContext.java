/*
 * Builds the content of an alert dialog through chained setters that each store one value and
 * return the same object, and exposes those values through the DialogContext getters a dialog
 * reads. The static factories start from an empty context and preset the button row with one of
 * the shared DialogContext arrays. Title and message can be given as plain text or as string
 * resource IDs, which are resolved to text at the moment the setter is called.
 */
package com.calrinor.cinder.gui.widget.dialog.context;

import com.calrinor.cinder.gui.widget.dialog.type.CDialogButton;

public class AlertDialogContext extends DialogContext {
    private String title;
    private String message;
    /**
     * Starts as true, so a dialog can be cancelled unless notCancelable() is called; no setter
     * turns it back on.
     */
    private boolean cancelable = true;
    private boolean centerMessage;
    private CDialogButton[] buttons;

    protected AlertDialogContext() {
    }

    public static AlertDialogContext create() {
        return new AlertDialogContext();
    }

    public static AlertDialogContext info() {
        return create().buttons(INFO);
    }

    public static AlertDialogContext request() {
        return create().buttons(REQUEST);
    }

    public static AlertDialogContext abort() {
        return create().buttons(ABORT);
    }

    public AlertDialogContext title(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogContext title(int stringResID) {
        this.title = getString(stringResID);
        return this;
    }

    public AlertDialogContext title(int stringResID, Object... args) {
        this.title = getString(stringResID, args);
        return this;
    }

    public AlertDialogContext message(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogContext message(int stringResID) {
        this.message = getString(stringResID);
        return this;
    }

    public AlertDialogContext message(int stringResID, Object... args) {
        this.message = getString(stringResID, args);
        return this;
    }

    public AlertDialogContext notCancelable() {
        this.cancelable = false;
        return this;
    }

    public AlertDialogContext center() {
        this.centerMessage = true;
        return this;
    }

    /**
     * Keeps the given array itself, so after info(), request() or abort() this is the shared
     * static constant from DialogContext.
     */
    public AlertDialogContext buttons(CDialogButton... buttons) {
        this.buttons = buttons;
        return this;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public boolean centerMessage() {
        return centerMessage;
    }

    @Override
    public CDialogButton[] getButtons() {
        return buttons;
    }
}
