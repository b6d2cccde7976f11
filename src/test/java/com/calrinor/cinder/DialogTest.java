/*
 * Builds three dialogs through DialogFactory in a Robolectric activity and checks what each shows
 * and how it closes. Each ID constant carries the dialog type the factory receives. The texts come
 * from an AlertDialogContext passed in separately. Every dialog goes through show(), which idles
 * the main looper and asserts it is showing before the test reads its window. One list of clicks
 * is kept for the whole test, so the dialogs must run in this order.
 */
package com.calrinor.cinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrinor.cinder.gui.control.Controller;
import com.calrinor.cinder.gui.widget.dialog.CinderDialog;
import com.calrinor.cinder.gui.widget.dialog.ProgressDialog;
import com.calrinor.cinder.gui.widget.dialog.context.AlertDialogContext;
import com.calrinor.cinder.gui.widget.dialog.context.DialogContext;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogButton;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogID;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogType;
import com.calrinor.cinder.gui.widget.dialog.type.SystemDialogButton;
import com.calrinor.cinder.gui.widget.dialog.type.SystemDialogType;
import com.calrinor.cinder.gui.widget.dialog.util.DialogFactory;
import com.calrinor.partyapp.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** INFO, REQUEST and PROGRESS dialogs built by DialogFactory; a button click closes them. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    /**
     * Each constant hands its SystemDialogType to the factory through type(). context() returns
     * null here because the test passes its context to DialogFactory.create directly.
     */
    private enum ID implements CDialogID {
        INFO(SystemDialogType.INFO), REQUEST(SystemDialogType.REQUEST), PROGRESS(SystemDialogType.PROGRESS);

        private final CDialogType type;

        ID(CDialogType type) {
            this.type = type;
        }

        @Override public CDialogType type() { return type; }
        @Override public DialogContext context() { return null; }
        @Override public long minimumRuntime() { return 0; }
    }

    /**
     * This list is never cleared. Each later assertion therefore lists every click so far, in
     * order.
     */
    private final List<CDialogButton> clicks = new ArrayList<>();

    /** The caller's controller: it records each click, and its base class closes the dialog. */
    private final Controller controller = new Controller() {
        @Override
        public void onDialogButtonClick(CinderDialog dialog, CDialogButton button) {
            clicks.add(button);
            // The button is recorded before the super call closes the dialog, so it is in the list
            // even though the dialog is gone afterwards.
            super.onDialogButtonClick(dialog, button);
        }
    };

    @Test
    public void dialogsShowTheirContextAndCloseOnAButton() {
        // Starts the backend and sets server.url before the activity is built; later calls return
        // the same instance.
        AppHost.backend();
        CallerActivity activity = Robolectric.buildActivity(CallerActivity.class).setup().get();

        CinderDialog info = show(activity, ID.INFO, AlertDialogContext.info().title("Info title").message("Info text"));
        View root = info.getWindow().getDecorView();
        assertNotNull(AppHost.findText(root, "Info title"));
        assertNotNull(AppHost.findText(root, "Info text"));
        // The OK label is read from the string resource, so the lookup follows the app's strings.
        // The idle that follows lets the dismissal run before isShowing is checked.
        AppHost.findText(root, activity.getString(R.string.button_ok)).performClick();
        AppHost.idle();
        assertEquals(List.of(SystemDialogButton.OK), clicks);
        assertFalse(info.isShowing());

        CinderDialog request = show(activity, ID.REQUEST, AlertDialogContext.request().title("Ask").message("Sure?"));
        root = request.getWindow().getDecorView();
        // A request dialog offers both No and Yes. No is only looked up, and Yes is the one
        // clicked.
        assertNotNull(AppHost.findText(root, activity.getString(R.string.button_no)));
        AppHost.findText(root, activity.getString(R.string.button_yes)).performClick();
        AppHost.idle();
        assertEquals(List.of(SystemDialogButton.OK, SystemDialogButton.YES), clicks);
        assertFalse(request.isShowing());

        // This context is built with create() and notCancelable. The PROGRESS type in the ID, not
        // the context, is what makes the factory return a ProgressDialog.
        AlertDialogContext progressContext = AlertDialogContext.create().message("Loading").notCancelable();
        CinderDialog progress = show(activity, ID.PROGRESS, progressContext);
        assertTrue(progress instanceof ProgressDialog);
        root = progress.getWindow().getDecorView();
        assertNotNull(AppHost.find(root, ProgressBar.class));
        TextView text = AppHost.findText(root, "Loading");
        assertNotNull(text);
        assertFalse(shadowOf(progress).isCancelable());
        // The context is changed after the dialog is shown and has no effect until update() is
        // called. The assertion reads the same TextView found before, so update() must rewrite
        // that view rather than build a new one.
        progressContext.message("Almost done");
        progress.update();
        assertEquals("Almost done", text.getText().toString());
        // The progress dialog has no button for the controller to handle, so it is closed with
        // dismiss().
        progress.dismiss();
        AppHost.idle();
        assertFalse(progress.isShowing());
    }

    /**
     * The window is attached only after the looper idles, so getWindow().getDecorView() is read
     * only after this returns.
     */
    private CinderDialog show(CallerActivity activity, ID id, AlertDialogContext context) {
        CinderDialog dialog = DialogFactory.create(id, activity, controller, context);
        dialog.show();
        AppHost.idle();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
