/*
 * Built-in dialog types: INFO and REQUEST are created as a plain CinderDialog and run
 * synchronously. PROGRESS is created as a ProgressDialog and is the only asynchronous type. The
 * name() required by CDialogType comes from the enum itself.
 */
package com.calrinor.cinder.gui.widget.dialog.type;

import com.calrinor.cinder.gui.widget.dialog.CinderDialog;
import com.calrinor.cinder.gui.widget.dialog.ProgressDialog;

public enum SystemDialogType implements CDialogType {
    INFO(CinderDialog.class),
    REQUEST(CinderDialog.class),
    PROGRESS(ProgressDialog.class, true);

    private final Class<? extends CinderDialog> cls;
    private final boolean async;

    SystemDialogType(Class<? extends CinderDialog> cls) {
        this(cls, false);
    }

    SystemDialogType(Class<? extends CinderDialog> cls, boolean async) {
        this.cls = cls;
        this.async = async;

    }

    @Override
    public Class<? extends CinderDialog> cls() {
        return cls;
    }

    @Override
    public boolean async() {
        return async;
    }
}
