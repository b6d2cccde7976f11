/*
 * Pairs a view with the theme colour slot that ThemeManager applies to it. Both are fixed at
 * construction and visible only within the package and to subclasses.
 */
package com.calrinor.partyapp.sys.data.theme;

import android.view.View;

public class ThemeView {
    private final View view;
    private final ThemeColor color;

    protected ThemeView(View view, ThemeColor color) {
        this.view = view;
        this.color = color;
    }

    protected View getView() {
        return view;
    }

    protected ThemeColor getColor() {
        return color;
    }
}
