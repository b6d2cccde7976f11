/*
 * Shows one party item's detail screen: a header image, two title lines, scrollable body text and
 * an optional info label, all filled from the current MainContext item. onActivate resets every
 * view and calls setup, which fills the texts and picks a State. onUpdate is then polled and moves
 * that state forward as the image and party handles finish loading. An item that is not resumed
 * plays an entrance animation once its image is done, while a resumed item is shown at once and
 * only fades in whatever loads later. The info label is handled last, after the image step, and
 * clicks on the image or the label are passed to MainController.
 */
package com.calrinor.partyapp.gui.view.fragment.party.detail;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.app.PartyConstants;
import com.calrinor.partyapp.gui.activity.type.FontID;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.context.uil.ContextItem;
import com.calrinor.partyapp.gui.control.MainController;
import com.calrinor.partyapp.gui.layout.fragment.PartyDetailLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.view.fragment.Fragment;
import com.calrinor.partyapp.gui.view.util.CustomTypefaceSpan;
import com.calrinor.partyapp.sys.data.image.ImageHandle;
import com.calrinor.partyapp.sys.data.image.ImageProvider;
import com.calrinor.partyapp.sys.data.image.ImageType;
import com.calrinor.partyapp.sys.data.json.JSONLocation;
import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.data.theme.ThemeColor;
import com.calrinor.partyapp.sys.data.theme.ThemeManager;
import com.calrinor.partyapp.sys.rest.handler.party.PartyHandle;

public class PartyDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Progress of the screen as polled in onUpdate: AWAIT_DATA retries setup until the item has
     * data, WAITING waits for the image before the entrance animation, RESUMED waits for the image
     * before fading it in, and VISIBLE waits for the party handle before showing the info label.
     * DEFAULT and DONE do nothing on update.
     */
    private enum State {
        DEFAULT,
        AWAIT_DATA,
        WAITING,
        RESUMED,
        VISIBLE,
        DONE,
    }

    /**
     * Length of each slide and fade in the entrance animation; FADE_IN_DURATION is used instead
     * for the later fade-ins of the image and the info label.
     */
    private static final long ENTRANCE_DURATION = PartyConstants.PARTY_DETAIL_DURATION_TRANSLATION;
    private static final long FADE_IN_DURATION = PartyConstants.PARTY_DETAIL_DURATION_ALPHA;

    private final ScrollView textLayout;
    private final LinearLayout titleLayout;
    private final ImageView imageView;
    private final TextView titleView1;
    private final TextView titleView2;
    private final TextView textView;
    private final TextView infoText;

    /**
     * Data of the current item, taken in setup; getImageHandle reads its detail image from here,
     * so setup must have stored it first.
     */
    private JSONParty data;
    private State state;

    public PartyDetailFragment(Parent parent) {
        super(parent);

        ThemeManager.getInstance().addBackgroundView(getLayout(), ThemeColor.BASE_COLOR);

        ActivityUtil util = getUtil();
        imageView = util.createImageView(RectID.MATCH_WRAP);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(this);
        add(imageView);

        // Bottom part: a vertical linear layout holding the scroll view, which takes the remaining
        // space through weight 1, with the info label below it.
        LinearLayout textLayoutParent = util.createLinearLayout(RectID.PARTY_DETAIL_TEXT_LAYOUT, LinearLayout.VERTICAL);
        add(textLayoutParent);
        // The layout type is switched before each group of views so it matches the container they
        // go into: linear here, scroll for textView, frame for titleLayout, then linear again for
        // the two titles.
        util.setLayoutType(LayoutType.LINEAR);

        textLayout = util.createScrollView(RectID.MATCH);
        textLayout.setBackgroundResource(R.color.party_detail_text_background);
        textLayoutParent.addView(textLayout);
        LayoutUtil.setLinearWeight(textLayout, 1.0f);

        infoText = util.createTextView(RectID.PARTY_DETAIL_INFO, TextID.PARTY_DETAIL_INFO);
        infoText.setOnClickListener(this);
        infoText.setVisibility(View.GONE);
        ThemeManager.getInstance().addBackgroundView(infoText, ThemeColor.BASE_COLOR);
        textLayoutParent.addView(infoText);

        util.setLayoutType(LayoutType.SCROLL);
        textView = util.createTextView(RectID.MATCH, TextID.PARTY_DETAIL_TEXT);
        // With the auto-link mask set, web URLs in any text set later become links; addLinks here
        // runs on the still empty view.
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textLayout.addView(textView);
        Linkify.addLinks(textView, Linkify.WEB_URLS);

        util.setLayoutType(LayoutType.FRAME);
        titleLayout = util.createLinearLayout(RectID.PARTY_DETAIL_TITLE_LAYOUT, LinearLayout.VERTICAL);
        titleLayout.setBackgroundResource(R.color.party_detail_text_background);
        add(titleLayout);

        util.setLayoutType(LayoutType.LINEAR);
        titleView1 = util.createTextView(RectID.PARTY_DETAIL_TITLE, TextID.PARTY_DETAIL_TITLE);
        titleView2 = util.createTextView(RectID.PARTY_DETAIL_TITLE, TextID.PARTY_DETAIL_TITLE);
        titleLayout.addView(titleView1);
        titleLayout.addView(titleView2);

        LayoutUtil.setFrameGravity(infoText, Gravity.BOTTOM);
    }

    // =============================================================================================
    // View.OnClickListener

    @Override
    public void onClick(View view) {
        if (view.equals(imageView)) {
            // The image handle is looked up again at click time from the current data.
            MainController.getInstance().onDetailImageClick(getImageHandle());
        } else if (view.equals(infoText)) {
            // infoText only becomes visible after setupInfoText saw a finished handle with items,
            // so clicks arrive only in that case.
            MainController.getInstance().onDetailInfoClick(getPartyHandle());
        }
    }

    // =============================================================================================
    // Fragment

    @Override
    protected void onActivate() {

        // reset must run first so views left from the previous item are cleared and hidden before
        // setup may show them again.
        reset();
        boolean success = setup(MainContext.getInstance().item());
        if (!success) {
            state = State.AWAIT_DATA;
        }
    }

    @Override
    protected void onUpdate() {

        switch (state) {
            case AWAIT_DATA: {
                // On success setup sets the next state itself; when there is still no data the
                // state stays AWAIT_DATA and the next update tries again.
                setup(MainContext.getInstance().item());
                break;
            }
            case WAITING: {
                ImageHandle handle = getImageHandle();
                // A finished load, or no image at all, starts the entrance; without a bitmap the
                // image has no start offset and stays empty.
                if (handle == null || handle.isFinished()) {
                    state = State.VISIBLE;
                    startAnimations(handle != null ? handle.getBitmap() : null);
                }
                break;
            }
            case RESUMED: {
                // The image is polled on each update; once it is loaded it fades in, and the info
                // label is checked on later updates.
                if (updateImage()) {
                    state = State.VISIBLE;
                }
                break;
            }
            case VISIBLE: {
                // For items whose data is not a JSONLocation there is no party handle, so this
                // stays false and the state remains VISIBLE, checked again on every update.
                if (updateInfoText()) {
                    state = State.DONE;
                }
                break;
            }

        }
    }

    // =============================================================================================
    // Internal

    private ImageHandle getImageHandle() {
        ImageProvider provider = ImageProvider.getInstance();
        return provider.getHandle(ImageType.IMAGE, data.getDetailImage(), 0, 0);
    }

    private PartyHandle getPartyHandle() {
        // Only location items carry a party handle; any other item yields null, which
        // setupInfoText treats as not yet finished.
        if (MainContext.getInstance().item().data() instanceof JSONLocation) {
            return MainContext.getInstance().item().handle();
        }
        return null;
    }

    private void reset() {

        state = State.DEFAULT;
        imageView.setImageBitmap(null);
        titleView1.setText(null);
        titleView2.setText(null);
        textView.setText(null);
        // All parts start transparent and at their rest position, so nothing shows until setup or
        // the animations raise the alpha.
        imageView.setAlpha(0.0f);
        titleLayout.setAlpha(0.0f);
        textLayout.setAlpha(0.0f);
        imageView.setTranslationY(0.0f);
        titleLayout.setTranslationX(0.0f);
        textLayout.setTranslationY(0.0f);
        // The scroll view is emptied and given textView back as its only child.
        textLayout.removeAllViews();
        textLayout.addView(textView);
        infoText.setVisibility(View.GONE);
    }

    private boolean setup(ContextItem item) {

        data = item.data();
        if (data != null) {
            String detailText = data.getDetailText();
            // A line break is appended only when Util.valid accepts the text, leaving an empty
            // last line under the body.
            if (Util.valid(detailText)) {
                detailText += "\n";
            }
            titleView1.setText(data.getDetailTitle1());
            titleView2.setText(data.getDetailTitle2());
            textView.setText(detailText);
            // A resumed item skips the entrance: titles and text appear at full alpha, the image
            // is set if it is already loaded, and the state reflects what is still missing.
            // Example: image loaded but party handle pending gives VISIBLE; image pending gives
            // RESUMED, and the info label is only checked after the image arrives.
            if (item.resumed()) {
                if (setupImage()) {
                    if (setupInfoText()) {
                        state = State.DONE;
                    } else {
                        state = State.VISIBLE;
                    }
                } else {
                    state = State.RESUMED;
                }
                titleLayout.setAlpha(1.0f);
                textLayout.setAlpha(1.0f);

            } else {
                // An item that is not resumed waits for its image before startAnimations runs.
                state = State.WAITING;
            }
            // True means data was found, whatever state was chosen; only null data returns false.
            return true;
        }
        return false;
    }

    // =============================================================================================
    // Animation

    private void startAnimations(Bitmap bitmap) {

        // The overshoot tensions from PartyDetailLayout make each slide pass its rest position and
        // settle back.
        float overshootX = PartyDetailLayout.getOvershootX();
        float overshootY = PartyDetailLayout.getOvershootY();
        Interpolator interpolatorX = new OvershootInterpolator(overshootX);
        Interpolator interpolatorY = new OvershootInterpolator(overshootY);

        // Image
        imageView.setAlpha(0.0f);
        imageView.setImageBitmap(bitmap);
        // The negative translation places the image the computed distance above its rest position,
        // from which it slides down to 0.
        imageView.setTranslationY(-PartyDetailLayout.calculateImageStartY(bitmap));
        // Fade and slide are started as two separate runs on the view's animator, and the
        // overshoot interpolator is only set in the second chain, after the fade has started.
        imageView.animate().setDuration(ENTRANCE_DURATION).alpha(1.0f).start();
        imageView.animate().setDuration(ENTRANCE_DURATION).translationY(0.0f).setInterpolator(interpolatorY).start();

        // Title
        titleLayout.setAlpha(0.0f);
        // The title slides in sideways from the computed start X back to 0.
        titleLayout.setTranslationX(PartyDetailLayout.calculateTitleStartX());
        titleLayout.animate().setDuration(ENTRANCE_DURATION).alpha(1.0f).start();
        titleLayout.animate().setDuration(ENTRANCE_DURATION).translationX(0.0f).setInterpolator(interpolatorX).start();

        // Text
        textLayout.setAlpha(0.0f);
        // The text slides vertically from the computed start Y back to 0.
        textLayout.setTranslationY(PartyDetailLayout.calculateTextStartY());
        textLayout.animate().setDuration(ENTRANCE_DURATION).alpha(1.0f).start();
        textLayout.animate().setDuration(ENTRANCE_DURATION).translationY(0.0f).setInterpolator(interpolatorY).start();
    }

    /**
     * Used while RESUMED: setupImage shows the bitmap at full alpha, then it is dropped to 0 and
     * faded back in over FADE_IN_DURATION.
     */
    private boolean updateImage() {
        if (setupImage()) {
            imageView.setAlpha(0.0f);
            imageView.animate().setDuration(FADE_IN_DURATION).alpha(1.0f).start();
            return true;
        }
        return false;
    }

    private boolean setupImage() {
        ImageHandle handle = getImageHandle();
        // Accepts any finished handle, and an item without an image, like the WAITING check.
        if (handle == null || handle.isFinished()) {
            imageView.setAlpha(1.0f);
            imageView.setImageBitmap(handle != null ? handle.getBitmap() : null);
            return true;
        }
        return false;
    }

    // =============================================================================================
    // Text

    private boolean updateInfoText() {
        // Same pattern for the info label when it arrives during polling; when setup calls
        // setupInfoText directly, the label shows without a fade.
        if (setupInfoText()) {
            infoText.setAlpha(0.0f);
            infoText.animate().setDuration(FADE_IN_DURATION).alpha(1.0f).start();
            return true;
        }
        return false;
    }

    private boolean setupInfoText() {
        PartyHandle handle = getPartyHandle();
        if (handle != null && handle.isFinished()) {
            // A finished handle without items leaves count at 0: the label stays hidden but true
            // is still returned, so the state moves to DONE and polling stops.
            int count = 0;
            if (handle.hasItems()) {
                count = handle.getItems().size();
            }
            if (count > 0) {
                // The item count is the only format argument; for example, 3 items formats
                // R.string.partys with 3.
                String text = String.format(getString(R.string.partys), count);
                infoText.setText(buildInfoText(text));
                infoText.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    // Builds the label: an icon glyph in the icon font followed by the text in the regular font
    private CharSequence buildInfoText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.icon_music));
        builder.append("  ");
        builder.append(text);

        Typeface iconTypeface = FontID.ICON.typeface();
        Typeface regularTypeface = FontID.REGULAR.typeface();
        // The icon font covers only index 0, so the icon string must be one character long; the
        // regular font runs from index 1 to the end, over the two spaces and the text. Example: a
        // 9-character text gives length 12 and a regular span from 1 to 12.
        builder.setSpan(new CustomTypefaceSpan("", iconTypeface), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new CustomTypefaceSpan("", regularTypeface), 1, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return builder;
    }
}
