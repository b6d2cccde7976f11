/*
 * Describes a dialog button by its label resource and whether it confirms.
 */
package com.calrinor.cinder.gui.widget.dialog.type;

public interface CDialogButton {
    int textResID();
    boolean confirm();
}
