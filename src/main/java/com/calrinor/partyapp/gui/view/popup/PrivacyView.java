/*
 * Popup that shows the privacy text from PrivacyContext as formatted HTML in a scrolling text
 * view. The text is loaded lazily in update, which PopupView calls on each show, and it is
 * converted only the first time PrivacyContext reports having text. Each show also scrolls back to
 * the top.
 */
package com.calrinor.partyapp.gui.view.popup;

import android.os.Build;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.context.PrivacyContext;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.view.bar.top.TopBarSetup;

public class PrivacyView extends PopupView
{
    private final ScrollView scrollView;
    private final TextView textView;
    /**
     * Set once the HTML is in the text view; later updates then do nothing, so text that changes
     * afterwards is not shown.
     */
    private boolean hasText;

    //+---------------------------------------------------------------------------------------------
    //| Constructor
    //+---------------------------------------------------------------------------------------------

    public PrivacyView(final Parent parent)
    {
        super(parent, TopBarSetup.PRIVACY, parent.getUtil().getString(R.string.main_menu_privacy));

        ActivityUtil util = getUtil();
        scrollView = util.createScrollView(RectID.POPUP_SCROLL);
        // Fill viewport stretches the text view to at least the scroll view's height when the text
        // is short.
        scrollView.setFillViewport(true);
        // Switched before creating the text view so that view is set up under the scroll layout
        // type.
        util.setLayoutType(LayoutType.SCROLL);
        textView = util.createTextView(RectID.MATCH, TextID.PRIVACY_TEXT);
        scrollView.addView(textView);
        add(scrollView);
    }

    //+---------------------------------------------------------------------------------------------
    //| Update
    //+---------------------------------------------------------------------------------------------

    @Override
    public void update()
    {
        if (!hasText && PrivacyContext.getInstance().hasText())
        {
            String text = PrivacyContext.getInstance().getText();
            // API 24 and above take flags: compact mode with single line breaks after block
            // elements such as paragraphs, headings, lists, blockquotes and divs. Older versions
            // fall back to the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                textView.setText(Html.fromHtml(text,  Html.FROM_HTML_MODE_COMPACT
                                                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                                                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                                                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                                                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                                                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                                                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
            }
            else
            {
                textView.setText(Html.fromHtml(text));
            }
            hasText = true;
        }
    }

    //+---------------------------------------------------------------------------------------------
    //| PopupView
    //+---------------------------------------------------------------------------------------------

    @Override
    protected void onShow(final boolean visible)
    {
        // Resets to the top so each opening starts at the beginning of the text.
        scrollView.setScrollY(0);
    }
}
