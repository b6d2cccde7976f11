/*
 * Describes a dialog kind: its name, whether it is asynchronous, and the class to instantiate.
 */
package com.calrinor.cinder.gui.widget.dialog.type;

import com.calrinor.cinder.gui.widget.dialog.CinderDialog;

public interface CDialogType {
    String name();
    boolean async();
    Class<? extends CinderDialog> cls();
}
