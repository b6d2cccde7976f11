/*
 * Popup layer that shows one voucher's details, slides them in with an overshoot animation, and
 * then switches to a success or duplicate page when the save result comes back. A private State
 * enum drives the flow. show() moves HIDDEN to FADE_IN, and the end of the slide animation moves
 * FADE_IN to PAGE_REQUEST. showSuccess and showDuplicate only act in PAGE_REQUEST and only for the
 * voucher id that show() stored. In PAGE_REQUEST the right button asks VoucherController to save,
 * while the left button closes any page; reset() puts the views back to a common base before each
 * page is built.
 */
package com.calrinor.partyapp.gui.view.voucher;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.control.VoucherController;
import com.calrinor.partyapp.gui.layout.VoucherPopupLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.sys.data.config.ConfigManager;
import com.calrinor.partyapp.sys.data.json.JSONVoucher;

public class VoucherPopup extends Layer implements View.OnClickListener, Animator.AnimatorListener {

    /**
     * Shared by every popup; the overshoot runs past the target position and settles back.
     */
    private static final OvershootInterpolator INTERPOLATOR = new OvershootInterpolator();

    private final TextView title;
    private final TextView text;
    private final TextView info;
    private final TextView icon;
    private final TextView buttonL;
    private final TextView buttonR;

    /**
     * Id of the voucher last passed to show(); reset() leaves it alone, so later success or
     * duplicate results can be matched against it.
     */
    private long id;
    private State state;

    /**
     * The layout is made clickable so it takes touches itself. The constructor ends in reset(), so
     * a new popup starts detached and HIDDEN.
     */
    public VoucherPopup(Parent parent) {
        super(parent);
        setFrameLayout(RectID.VOUCHER_POPUP_LAYOUT);
        getLayout().setBackgroundResource(R.color.voucher_popup_background);
        getLayout().setClickable(true);
        attach();

        ActivityUtil util = getUtil();
        title = util.createTextView(RectID.VOUCHER_POPUP_TITLE, TextID.VOUCHER_POPUP_TITLE);
        text = util.createTextView(RectID.VOUCHER_POPUP_TEXT, TextID.VOUCHER_POPUP_TEXT);
        info = util.createTextView(RectID.VOUCHER_POPUP_INFO, TextID.VOUCHER_POPUP_INFO);
        icon = util.createTextView(RectID.VOUCHER_POPUP_ICON, TextID.VOUCHER_POPUP_ICON);
        // The icon colour comes from the current config's base colour, which may be the built-in
        // fallback config.
        icon.setTextColor(ConfigManager.getInstance().getConfig().getBaseColor());
        buttonL = util.createTextView(RectID.VOUCHER_POPUP_BUTTON_L, TextID.VOUCHER_POPUP_BUTTON);
        buttonR = util.createTextView(RectID.VOUCHER_POPUP_BUTTON_R, TextID.VOUCHER_POPUP_BUTTON);
        // Both buttons share this listener, and onClick tells them apart by identity.
        buttonL.setOnClickListener(this);
        buttonR.setOnClickListener(this);

        add(title);
        add(text);
        add(info);
        add(icon);
        add(buttonL);
        add(buttonR);
        reset();
    }

    public void show(JSONVoucher voucher) {
        // Ignored while any page or the slide-in is active, so a second voucher has to wait until
        // hide() runs.
        if (state != State.HIDDEN) {
            return;
        }
        // reset() detaches the layer, which is why attach() runs again below. A null voucher
        // therefore leaves the popup hidden.
        reset();

        if (voucher != null) {
            attach();
            id = voucher.getID();

            ViewGroup layout = getLayout();
            layout.setVisibility(View.VISIBLE);
            // Starts at the layout offset and animates translationY to 0 over 450 ms. Passing this
            // as the listener lets onAnimationEnd advance the state.
            layout.setTranslationY(VoucherPopupLayout.calculateLayoutOffsetY());
            layout.animate()
                    .setDuration(450)
                    .translationY(0)
                    .setInterpolator(INTERPOLATOR)
                    .setListener(this)
                    .start();

            String infoText = getUtil().getString(R.string.voucher_popup_info);

            title.setText(voucher.getTitle());
            text.setText(voucher.getText());
            // The remaining count and the total number fill the resource's format arguments in
            // that order.
            info.setText(String.format(infoText, voucher.getRemaining(), voucher.getNumber()));
            info.setVisibility(View.VISIBLE);
            buttonL.setText(R.string.voucher_popup_button_cancel);
            buttonR.setText(R.string.voucher_popup_button_save);
            buttonL.setVisibility(View.VISIBLE);
            buttonR.setVisibility(View.VISIBLE);

            // Clicks do nothing in FADE_IN, so the buttons only respond after the animation ends.
            state = State.FADE_IN;
        }
    }

    /**
     * Acts only while the request page for the same voucher is showing. Results for any other id,
     * or that arrive after hide(), are dropped.
     */
    public void showSuccess(long voucherId) {
        if (state != State.PAGE_REQUEST || id != voucherId) {
            return;
        }
        // Info and the right button stay invisible from reset(), so this page offers a single OK
        // button.
        reset();
        attach();

        title.setText(R.string.voucher_popup_title_success);
        text.setText(R.string.voucher_popup_text_success);
        icon.setText(R.string.icon_check_circle);
        icon.setVisibility(View.VISIBLE);
        buttonL.setText(R.string.voucher_popup_button_ok);
        buttonL.setVisibility(View.VISIBLE);

        state = State.PAGE_SUCCESS;
    }

    /**
     * Same guard as showSuccess. This page shows only a cancel button on the left.
     */
    public void showDuplicate(long voucherId) {
        if (state != State.PAGE_REQUEST || id != voucherId) {
            return;
        }
        reset();
        attach();

        title.setText(R.string.voucher_popup_title_duplicate);
        text.setText(R.string.voucher_popup_text_duplicate);
        icon.setText(R.string.icon_hand_paper_o);
        icon.setVisibility(View.VISIBLE);
        buttonL.setText(R.string.voucher_popup_button_cancel);
        buttonL.setVisibility(View.VISIBLE);

        state = State.PAGE_DUPLICATE;
    }

    @Override
    public void hide() {
        // A no-op when already hidden. View contents are not cleared here; the next show() resets
        // them.
        if (state != State.HIDDEN) {
            detach();
            state = State.HIDDEN;
        }
    }

    @Override
    public void onClick(View view) {
        // The left button closes the popup from any page state but does nothing during HIDDEN or
        // FADE_IN.
        if (buttonL.equals(view)) {
            switch (state) {
                case PAGE_REQUEST:
                case PAGE_DUPLICATE:
                case PAGE_SUCCESS:
                    hide();
                    break;
            }
        } else if (buttonR.equals(view)) {
            // Saving does not change state. The request page stays up until a matching showSuccess
            // or showDuplicate arrives.
            if (state == State.PAGE_REQUEST) {
                VoucherController.getInstance().onSaveVoucher();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Checks for FADE_IN so that a popup hidden during the slide-in is not put back into a
        // page state.
        if (state == State.FADE_IN) {
            state = State.PAGE_REQUEST;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Title and text are always visible. The optional views are set INVISIBLE rather than GONE so
     * they keep their place, and each page turns on only what it needs.
     */
    private void reset() {
        state = State.HIDDEN;
        detach();
        getLayout().setTranslationY(0f);
        getLayout().clearAnimation();
        title.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        info.setVisibility(View.INVISIBLE);
        icon.setVisibility(View.INVISIBLE);
        buttonL.setVisibility(View.INVISIBLE);
        buttonR.setVisibility(View.INVISIBLE);
    }

    private enum State {
        /**
         * The only state in which show() acts.
         */
        HIDDEN,
        FADE_IN,
        PAGE_REQUEST, // show voucher details
        PAGE_SUCCESS, // show the success message
        PAGE_FAILED, // show the failure message
        PAGE_DUPLICATE // show the duplicate message
    }

}
