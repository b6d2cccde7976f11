/*
 * Shows a progress bar with a message in place of the plain message, stacked or side by side
 * depending on the shared style field. The message view is kept so update() can redraw it from the
 * DialogContext while the dialog is open. The dialog is made non-cancelable when the context says
 * it is not cancelable.
 */
package com.calrinor.cinder.gui.widget.dialog;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.gui.layout.dialog.DialogRectID;
import com.calrinor.cinder.gui.layout.dialog.DialogTextID;
import com.calrinor.cinder.gui.layout.dialog.DialogValueID;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.widget.dialog.context.DialogContext;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogID;
import com.calrinor.cinder.gui.widget.dialog.util.DialogEventListener;
import com.calrinor.cinder.sys.util.Util;

@Keep
public class ProgressDialog extends CinderDialog {

    // ==============================================================================================
    //
    // Style
    //
    // ==============================================================================================

    public static Style style = Style.VERTICAL;

    // ==============================================================================================
    //
    // Members
    //
    // ==============================================================================================

    private TextView textView;

    // ==============================================================================================
    //
    // Constructor
    //
    // ==============================================================================================

    public ProgressDialog(CDialogID dialogID, CinderActivity activity, DialogEventListener listener,
            DialogContext context) {
        super(dialogID, activity, listener, context);

        // Make sure progress dialog can only be cancelled by the application
        if (!context.isCancelable()) {
            // Only turns cancelling off; a cancelable context keeps the Dialog default.
            setCancelable(false);
        }
    }

    // ==============================================================================================
    //
    // Update
    //
    // ==============================================================================================

    @Override
    public void update() {
        // Before onCreateContent has run there is no view, so update does nothing.
        if (textView != null) {
            String message = context.getMessage();
            if (Util.valid(message)) {
                textView.setText(message);
            } else {
                // An invalid message clears the text rather than leaving the old text in place.
                textView.setText(null);
            }
        }
    }

    // ==============================================================================================
    //
    // Setup
    //
    // ==============================================================================================

    @Override
    protected void onCreateContent(LinearLayout layout) {
        // Create progress bar and text view to represent progress
        ProgressBar progressBar = util.createProgressBar(DialogRectID.PROGRESS_BAR);
        String message = context.getMessage();
        // Takes the place of the base message view and is kept for update().
        textView = util.createTextView(DialogRectID.PROGRESS_TEXT, DialogTextID.PROGRESS, message);

        if (style == Style.HORIZONTAL) {
            // Place elements horizontally with spaces in between
            LinearLayout row = util.createLinearLayout(UIRectID.MATCH_WRAP, LinearLayout.HORIZONTAL);
            layout.addView(row);
            row.addView(progressBar);
            row.addView(textView);

            // Apply proper dimension and scale with other elements
            int lr = DialogValueID.PROGRESS_PADDING_LR.value();
            int tb = DialogValueID.PROGRESS_PADDING_H.value();
            LayoutUtil.setLinearGravity(progressBar, Gravity.CENTER);
            // Leftover row width is shared 3.5 to 1, so the bar gets 3.5 of every 4.5 parts.
            LayoutUtil.setLinearWeight(progressBar, 3.5f);
            LayoutUtil.setLinearWeight(textView, 1);
            LayoutUtil.setPadding(textView, lr, tb);
        } else {
            // Place elements vertically
            LayoutUtil.setLinearGravity(progressBar, Gravity.CENTER_HORIZONTAL);
            // Bar above text, with the bar centred horizontally in the vertical content layout.
            layout.addView(progressBar);
            layout.addView(textView);
        }
    }

    // ==============================================================================================
    //
    // Style Enum
    //
    // ==============================================================================================

    public enum Style {
        VERTICAL,
        HORIZONTAL;
    }
}
