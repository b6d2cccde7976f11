/*
 * Holds one input field of a dialog: a fixed title, hint and input type, plus a value that stays
 * writable so the entered text can be stored back. The three-argument constructor defaults the
 * type to a single text line.
 */
package com.calrinor.cinder.gui.widget.dialog.context.util;

@Deprecated
public class InputDialogItem {
    private final String title;
    private String value;
    private final String hint;
    private final InputDialogItemType type;

    public InputDialogItem(String title, String value, String hint) {
        this(title, value, hint, InputDialogItemType.TEXT_LINE);
    }

    public InputDialogItem(String title, String value, String hint, InputDialogItemType type) {
        this.title = title;
        this.value = value;
        this.hint = hint;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public InputDialogItemType getType() {
        return type;
    }
}
