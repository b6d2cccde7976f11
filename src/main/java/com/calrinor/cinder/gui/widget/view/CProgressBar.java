/*
 * Progress bar tinted from a color resource. applyTheme, which the constructor also runs,
 * multiplies the indeterminate drawable by res.color(). Otherwise it only records the current
 * theme ID.
 */
package com.calrinor.cinder.gui.widget.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.layout.type.UIResType;

public class CProgressBar extends ProgressBar implements ThemedView {

    private int themeID;

    private UIResID res;

    public CProgressBar(Context context, UIResID res) {
        super(context);
        this.res = res;
        applyTheme();
    }

    @Override
    public int getThemeID() {
        return themeID;
    }

    @Override
    public void applyTheme() {
        themeID = ThemeUtil.getCurrentThemeID();

        // A null res, a res of another type, or a missing indeterminate drawable leaves the bar
        // untinted.
        if ((res != null) && (res.type() == UIResType.COLOR)) {
            if (getIndeterminateDrawable() != null)
                getIndeterminateDrawable().setColorFilter(res.color(), PorterDuff.Mode.MULTIPLY);
        }
    }
}
