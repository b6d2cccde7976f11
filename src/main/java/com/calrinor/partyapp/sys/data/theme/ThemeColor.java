/*
 * Names the four base colours of the configured theme that a registered view can use.
 */
package com.calrinor.partyapp.sys.data.theme;

public enum ThemeColor {
    BASE_COLOR_DARK,
    BASE_COLOR,
    BASE_COLOR_LIGHT,
    BASE_COLOR_LINE
}
