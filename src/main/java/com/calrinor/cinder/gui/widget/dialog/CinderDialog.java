/*
 * Builds a dialog from a DialogContext: a title with a divider line, a padded message area and a
 * row of buttons, each made in an overridable hook called from onCreate. The dialog registers
 * itself as its own show and dismiss listener. It records when it was shown and forwards show,
 * dismiss and button clicks to an optional DialogEventListener. Subclasses replace the content
 * hook and may override update to refresh what is displayed.
 */
package com.calrinor.cinder.gui.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.gui.layout.dialog.DialogRectID;
import com.calrinor.cinder.gui.layout.dialog.DialogTextID;
import com.calrinor.cinder.gui.layout.dialog.DialogValueID;
import com.calrinor.cinder.gui.layout.type.UIRect;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.widget.dialog.context.DialogContext;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogButton;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogID;
import com.calrinor.cinder.gui.widget.dialog.util.DialogEventListener;
import com.calrinor.cinder.sys.util.Util;

@Keep
public class CinderDialog extends Dialog implements DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener {

    // ==============================================================================================
    //
    // Members
    //
    // ==============================================================================================

    protected final CDialogID dialogID;
    protected final CinderActivity activity;
    protected final DialogEventListener listener;
    protected final DialogContext context;

    /**
     * Zero until onShow runs; then set from wall-clock time.
     */
    private long dialogStartTime;

    protected final ActivityUtil util;
    /**
     * The button row; null when the context has no buttons.
     */
    private LinearLayout buttons;

    // ==============================================================================================
    //
    // Constructor
    //
    // ==============================================================================================

    public CinderDialog(CDialogID dialogID, CinderActivity activity, DialogEventListener listener,
            DialogContext context) {
        super(activity);

        this.dialogID = dialogID;
        this.activity = activity;
        this.listener = listener;
        this.context = context;
        // The activity's helper builds every view in this dialog.
        this.util = activity.getUtil();

        // A later call to setOnShowListener or setOnDismissListener replaces these, and onShow or
        // onDismiss then no longer run.
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    // ==============================================================================================
    //
    // Getters
    //
    // ==============================================================================================

    public CDialogID getDialogID() {
        return dialogID;
    }

    public CinderActivity getActivity() {
        return activity;
    }

    public DialogContext getDialogContext() {
        return context;
    }

    public long getCurrentRuntime() {
        // Before the first show the start time is 0, so this returns the full epoch time in ms and
        // isBelowMinimumRuntime is false.
        return System.currentTimeMillis() - dialogStartTime;
    }

    public boolean isBelowMinimumRuntime() {
        // Compares elapsed ms with the ID's minimum: shown 300 ms ago with a minimum of 500 gives
        // true.
        return getCurrentRuntime() < dialogID.minimumRuntime();
    }

    // ==============================================================================================
    //
    // Dialog Listeners
    //
    // ==============================================================================================

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Mark time when dialog was shown and tell listener
        dialogStartTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onDialogShow(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Tell listener the dialog is being dismissed
        if (listener != null) {
            listener.onDialogDismiss(this);
        }
    }

    // ==============================================================================================
    //
    // Setup
    //
    // ==============================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title will be created separately
        Window window = getWindow();
        if (window != null) {
            // Has to come before setContentView below; onCreateHeader supplies the title in place
            // of the window's own title bar.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Outer layout
        util.setLayoutType(LayoutType.DEFAULT);
        LinearLayout layout = util.createLinearLayout(DialogRectID.OUTER_LAYOUT, LinearLayout.VERTICAL);

        // Inner layout
        util.setLayoutType(LayoutType.LINEAR);
        // LINEAR remains the helper's layout type for every view that the header, content and
        // button hooks create.
        LinearLayout content = util.createLinearLayout(UIRectID.MATCH_WRAP, LinearLayout.VERTICAL);

        // Scale padding to fit other elements
        int lr = DialogValueID.INNER_PADDING_LR.value();
        int t = DialogValueID.INNER_PADDING_T.value();
        int b = DialogValueID.INNER_PADDING_B.value();
        // The same value goes on left and right, with separate top and bottom values.
        content.setPadding(lr, t, lr, b);

        // This order sets the vertical stacking inside the outer layout: header, then the padded
        // content, then the buttons.
        onCreateHeader(layout);
        onCreateContent(content);
        layout.addView(content);
        onCreateButtons(layout);

        setContentView(layout);
        UIRect r = DialogRectID.OUTER_LAYOUT.data();
        // Sizes the window to the outer rect's width and height once the content is set.
        getWindow().setLayout(r.w, r.h);
    }

    protected void onCreateHeader(LinearLayout layout) {
        String title = context.getTitle();
        // Without a valid title, neither the title nor the divider line is added.
        if (Util.valid(title)) {
            layout.addView(util.createTextView(UIRectID.MATCH_WRAP, DialogTextID.TITLE, title));
            layout.addView(util.createView(DialogRectID.LINE));
        }
    }

    protected void onCreateContent(LinearLayout layout) {
        String message = context.getMessage();
        if (Util.valid(message)) {
            TextView t = util.createTextView(UIRectID.MATCH_WRAP, DialogTextID.MESSAGE, message);
            if (context.followLinks()) {
                // Makes links in the message text clickable.
                t.setMovementMethod(LinkMovementMethod.getInstance());
            }

            if (context.centerMessage()) {
                t.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            layout.addView(t);
        }
    }

    protected void onCreateButtons(LinearLayout layout) {
        CDialogButton[] buttonArgs = context.getButtons();
        if (buttonArgs != null && buttonArgs.length > 0) {
            // One listener serves every button and identifies each by the CDialogButton stored as
            // that view's tag.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof CDialogButton) {
                        onDialogButtonClick((CDialogButton) tag);
                    }
                }
            };

            buttons = util.createLinearLayout(UIRectID.MATCH_WRAP, LinearLayout.HORIZONTAL);
            for (CDialogButton button : buttonArgs) {
                TextView t = util.createTextView(DialogRectID.BUTTON, DialogTextID.BUTTON);
                // Weight 1 on every button splits the row's width equally.
                LayoutUtil.setLinearWeight(t, 1);
                t.setTag(button);
                t.setText(button.textResID());
                t.setOnClickListener(listener);
                buttons.addView(t);
            }

            layout.addView(buttons);
        }
    }

    // ==============================================================================================
    //
    // Control
    //
    // ==============================================================================================

    protected void onDialogButtonClick(CDialogButton result) {
        if (listener != null) {
            listener.onDialogButtonClick(this, result);
        }
    }

    protected void enable(CDialogButton button, boolean enabled) {
        if (buttons != null) {
            for (int i = 0; i < buttons.getChildCount(); i++) {
                View v = buttons.getChildAt(i);
                // Matches the tag by identity; only the first matching button changes, and nothing
                // happens when there is no button row.
                if (v.getTag() == button) {
                    v.setEnabled(enabled);
                    return;
                }
            }
        }
    }

    /**
     * Does nothing here; subclasses override it to refresh the content shown.
     */
    public void update() {
        // If something in the dialog needs to be updated
    }

}
