/*
 * Shows or hides the soft keyboard through the InputMethodManager obtained from the application
 * instance; both methods do nothing when that service is unavailable.
 */
package com.calrinor.cinder.gui.activity.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calrinor.cinder.app.CinderApplication;
import com.calrinor.cinder.gui.activity.CinderActivity;

public final class InputUtil {
    public static void focus(EditText view) {
        InputMethodManager inputMethodManager = getInputMethodManager();
        if (view != null && inputMethodManager != null) {
            view.requestFocus();
            // SHOW_FORCED asks for the keyboard even without an explicit user request; the cursor
            // is then moved past the last character.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            view.setSelection(view.getText().length());
        }
    }

    public static void hideKeyboard(CinderActivity activity) {
        InputMethodManager inputMethodManager = getInputMethodManager();
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getLayout().getWindowToken(), 0);
            // Focus moves to the layout so the edit field no longer holds it once the keyboard
            // closes.
            activity.getLayout().requestFocus();
        }
    }

    private static InputMethodManager getInputMethodManager() {
        Object service = CinderApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        return service instanceof InputMethodManager
                ? (InputMethodManager) service
                : null;
    }
}
