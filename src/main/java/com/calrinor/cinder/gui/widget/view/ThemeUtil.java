package com.calrinor.cinder.gui.widget.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the current theme and passes it on to view trees. The theme id and the dark flag never
 * change, since nothing sets them.
 */
public class ThemeUtil {

    private static int currentThemeID = 0;
    private static boolean dark = false;

    public static int getCurrentThemeID() {
        return currentThemeID;
    }

    public static boolean isDark() {
        return dark;
    }

    /**
     * A themed view is re-applied only when its theme id is out of date, because applyTheme
     * re-applies the resource ids stored at creation and would overwrite colours set directly
     * later. Themed layouts recurse into their children themselves; any other view group, or a
     * themed one that is up to date, has its children checked here.
     */
    public static void applyTheme(View view) {
        if (view instanceof ThemedView && ((ThemedView) view).getThemeID() != getCurrentThemeID()) {
            ((ThemedView) view).applyTheme();
        } else if (view instanceof ViewGroup) {
            updateChildViews((ViewGroup) view);
        }
    }

    public static void updateChildViews(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            applyTheme(group.getChildAt(i));
        }
    }
}
