/*
 * Edit text that stores resource IDs for its background, text color and hint color. The setters
 * only store the ID, and applyTheme resolves the stored IDs and applies them. themeID starts as
 * the theme current at construction and is updated on each apply. Link color is ignored.
 */
package com.calrinor.cinder.gui.widget.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

import com.calrinor.cinder.gui.activity.util.ViewUtil;
import com.calrinor.cinder.gui.layout.type.UIResID;

public class CEditText extends AppCompatEditText implements ThemedView, ThemedView.ITextView {

    private int themeID = ThemeUtil.getCurrentThemeID();

    private UIResID backgroundRes;
    private UIResID textColorRes;
    private UIResID hintColorRes;

    public CEditText(Context context) {
        super(context);
    }

    @Override
    public final int getThemeID() {
        return themeID;
    }

    @Override
    public void applyTheme() {
        themeID = ThemeUtil.getCurrentThemeID();

        // Any resource left unset keeps the view's own value instead of being overwritten.
        if (backgroundRes != null) ViewUtil.setBackground(this, backgroundRes);
        if (textColorRes != null) ViewUtil.setTextColor(this, textColorRes);
        if (hintColorRes != null) ViewUtil.setHintColor(this, hintColorRes);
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
        /* NOP */
    }
}
