/*
 * Creates a dialog by reflection. It validates the arguments, picks the context, then calls the
 * four-argument constructor of the class named by the dialog type. A missing argument throws
 * IllegalArgumentException, while a failure to look up or run that constructor is logged and
 * yields null.
 */
package com.calrinor.cinder.gui.widget.dialog.util;

import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.cinder.gui.widget.dialog.CinderDialog;
import com.calrinor.cinder.gui.widget.dialog.context.DialogContext;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogID;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogType;
import com.calrinor.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class DialogFactory {
    private static final Logger logger = new Logger(DialogFactory.class);

    public static CinderDialog create(CDialogID id, CinderActivity activity, DialogEventListener listener, DialogContext context) {
        if (null == id) {
            throw new IllegalArgumentException("dialog id is null");
        }

        CDialogType type = id.type();
        if (null == type) {
            throw new IllegalArgumentException("dialog type is null");
        }

        if (null == activity) {
            throw new IllegalArgumentException("activity is null");
        }

        if (null == listener) {
            throw new IllegalArgumentException("dialog event listener is null");
        }

        // A context passed by the caller overrides the one the ID supplies; the call fails only
        // when both are null.
        if (null == context) {
            context = id.context();
        }

        if (null == context) {
            throw new IllegalArgumentException("dialog context is null");
        }

        CinderDialog dialog = null;
        try {
            // getConstructor finds only a public constructor with exactly these parameter types; a
            // class lacking one fails with NoSuchMethodException.
            Constructor<? extends CinderDialog> cons = type.cls().getConstructor(CDialogID.class, CinderActivity.class, DialogEventListener.class, DialogContext.class);
            dialog = cons.newInstance(id, activity, listener, context);
        } catch (NoSuchMethodException |
                InstantiationException |
                IllegalAccessException |
                InvocationTargetException e) {
            // InvocationTargetException here wraps an exception thrown by the dialog constructor
            // itself.
            error(type, e);
        }

        return dialog;
    }

    private static void error(CDialogType type, Exception e) {
        // Only the exception's simple class name goes into the message line; the full trace is
        // printed and logged separately.
        String exception = e.getClass().getSimpleName();
        e.printStackTrace();
        logger.error("unable to create dialog: " + type.name() + " [" + exception + "] " + e.getMessage());
        logger.error(e);
    }

}
