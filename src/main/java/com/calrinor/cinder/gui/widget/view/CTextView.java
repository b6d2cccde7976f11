/*
 * Text view that stores resource IDs for its background, text, hint and link colors. It resolves
 * them only when applyTheme runs, so a setter called after the last apply has no visible effect
 * until the next one. themeID records the theme of the last apply, starting from the theme current
 * at construction.
 */
package com.calrinor.cinder.gui.widget.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrinor.cinder.gui.activity.util.ViewUtil;
import com.calrinor.cinder.gui.layout.type.UIResID;

public class CTextView extends AppCompatTextView implements ThemedView, ThemedView.ITextView {

    private int themeID = ThemeUtil.getCurrentThemeID();

    private UIResID backgroundRes;
    private UIResID textColorRes;
    private UIResID hintColorRes;
    private UIResID linkColorRes;

    public CTextView(Context context) {
        super(context);
    }

    @Override
    public final int getThemeID() {
        return themeID;
    }

    @Override
    public void applyTheme() {
        // The theme ID is updated before the resources are applied, even when none are set.
        themeID = ThemeUtil.getCurrentThemeID();

        // Null checks let any resource stay unset, and that property keeps the view's own value.
        if (backgroundRes != null) ViewUtil.setBackground(this, backgroundRes);
        if (textColorRes != null) ViewUtil.setTextColor(this, textColorRes);
        if (hintColorRes != null) ViewUtil.setHintColor(this, hintColorRes);
        if (linkColorRes != null) ViewUtil.setLinkColor(this, linkColorRes);
    }

    @Override
    public void setBackgroundResource(UIResID resID) {
        this.backgroundRes = resID;
    }

    @Override
    public void setTextColorResource(UIResID resID) {
        this.textColorRes = resID;
    }

    @Override
    public void setHintColorResource(UIResID resID) {
        this.hintColorRes = resID;
    }

    @Override
    public void setLinkColorResource(UIResID resID) {
        this.linkColorRes = resID;
    }
}
