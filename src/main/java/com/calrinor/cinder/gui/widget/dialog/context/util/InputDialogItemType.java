/*
 * Maps each kind of dialog input field to the Android InputType bits an edit text uses, combining
 * the text class with the multi-line or password flag.
 */
package com.calrinor.cinder.gui.widget.dialog.context.util;

import android.text.InputType;

@Deprecated
public enum InputDialogItemType {
    TEXT_LINE(InputType.TYPE_CLASS_TEXT),
    TEXT_FIELD(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE),
    PASSWORD(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    private final int inputType;

    InputDialogItemType(int inputType) {
        this.inputType = inputType;
    }

    public int inputType() {
        return inputType;
    }
}
