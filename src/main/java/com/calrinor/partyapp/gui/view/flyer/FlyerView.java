/*
 * Hosts the flyer overlay: a themed, clickable frame holding an image slider, a page indicator and
 * a top-end close button. The slider reports offset changes back to this view, which passes them
 * to the indicator, and it reports taps on a flyer, which are forwarded to FlyerController.
 * update() feeds new flyers to the slider and shows the layer the first time non-null data
 * arrives. A tap on the close button notifies the controller and hides the layer, which also
 * resets the slider.
 */
package com.calrinor.partyapp.gui.view.flyer;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.activity.type.FontID;
import com.calrinor.partyapp.gui.control.FlyerController;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.view.util.CustomTypefaceSpan;
import com.calrinor.partyapp.sys.data.json.JSONFlyer;
import com.calrinor.partyapp.sys.data.theme.ThemeColor;
import com.calrinor.partyapp.sys.data.theme.ThemeManager;

public class FlyerView
        extends Layer
        implements View.OnClickListener, FlyerSlideView.Listener {
    private final TextView textView;
    private final FlyerSlideView slideView;
    private final FlyerIndicator indicator;
    /**
     * True between the show() in update() and the next hide(), so repeated updates refresh the
     * slides without calling show() again.
     */
    private boolean visible;

    public FlyerView(Parent parent) {
        super(parent);
        setFrameLayout(RectID.FLYER_LAYOUT);

        // A clickable frame takes the touches that land on it, so taps on the overlay's background
        // do not reach the views behind it.
        getLayout().setClickable(true);
        ThemeManager.getInstance().addBackgroundView(getLayout(), ThemeColor.BASE_COLOR);

        ActivityUtil util = getUtil();
        textView = util.createTextView(RectID.FLYER_BUTTON, TextID.FLYER_BUTTON);
        textView.setOnClickListener(this);
        textView.setText(build(util));

        slideView = FlyerSlideView.create(util, RectID.FLYER_IMAGE);
        slideView.setListener(this);
        indicator = FlyerIndicator.create(util, RectID.FLYER_INDICATOR);

        add(slideView);
        add(textView);
        add(indicator);

        // Pins the close button to the top-right corner, or top-left in right-to-left layouts,
        // over the slider that was added before it.
        LayoutUtil.setFrameGravity(textView, Gravity.TOP | Gravity.END);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * A null array is ignored entirely: the slides are kept and the visibility does not change.
     */
    public void update(JSONFlyer[] flyers) {
        if (flyers != null) {
            slideView.update(flyers);
            if (!visible) {
                show();
                visible = true;
            }
        }
    }

    @Override
    public void hide() {
        // The slider is reset before the layer hides, so the next update() starts from a fresh
        // slide state.
        slideView.reset();
        super.hide();
        visible = false;
    }

    @Override
    public void onClick(View view) {
        // A click on the close button notifies the controller first; hide() then runs for any view
        // that reports a click here.
        if (textView.equals(view)) {
            FlyerController.getInstance().onFlyerButtonClick();
        }
        hide();
    }

    /**
     * The slider passes its image count and current offset, and the indicator is rebuilt from that
     * pair each time it changes.
     */
    @Override
    public void onOffsetChanged(int images, float offset) {
        indicator.setup(images, offset);
    }

    @Override
    public void onFlyerClick(JSONFlyer flyer) {
        FlyerController.getInstance().onFlyerClick(flyer);
    }


    private CharSequence build(ActivityUtil util) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(util.getString(R.string.flyer_button));
        builder.append("  ");
        builder.append(util.getString(R.string.icon_remove));
        Typeface regularTypeface = FontID.REGULAR.typeface();
        Typeface iconTypeface = FontID.ICON.typeface();
        // The icon span covers only the last character: with a 10-character label the builder
        // holds 13 characters, so the regular face covers 0–12 and the icon face covers 12–13.
        int iconStart = builder.length() - 1;
        int iconEnd = builder.length();
        builder.setSpan(new CustomTypefaceSpan("", regularTypeface), 0, iconStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new CustomTypefaceSpan("", iconTypeface), iconStart, iconEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
}
