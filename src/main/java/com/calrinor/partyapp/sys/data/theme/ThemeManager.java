/*
 * Applies theme colours from the current config to registered views: backgrounds through
 * setBackgroundColor and TextView hints through setHintTextColor. Views are kept in two lists so
 * that setup can reapply colours after the config changes. A newly added view is coloured at once
 * with the last fetched config. clear empties both lists and refetches the config.
 */
package com.calrinor.partyapp.sys.data.theme;

import android.view.View;
import android.widget.TextView;

import com.calrinor.partyapp.sys.data.config.ConfigManager;
import com.calrinor.partyapp.sys.data.json.JSONConfig;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    private final List<ThemeView> backgroundViews = new ArrayList<>();
    private final List<ThemeView> hintViews = new ArrayList<>();

    /**
     * Null until setup or clear runs, so views added before then are coloured only by a later
     * setup.
     */
    private JSONConfig config;

    private ThemeManager() {}

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        backgroundViews.clear();
        hintViews.clear();
        config = ConfigManager.getInstance().getConfig();
    }

    public void setup() {
        config = ConfigManager.getInstance().getConfig();

        for (ThemeView view : backgroundViews) setupBackground(view, config);
        for (ThemeView view : hintViews) setupHintTextColor(view, config);
    }

    public void addBackgroundView(View view, ThemeColor color) {
        ThemeView themeView = addView(backgroundViews, view, color);
        if (themeView != null) {
            setupBackground(themeView, config);
        }
    }

    public void addHintView(TextView view, ThemeColor color) {
        ThemeView themeView = addView(hintViews, view, color);
        if (themeView != null) {
            setupHintTextColor(themeView, config);
        }
    }

    private void setupBackground(ThemeView view, JSONConfig config) {
        int color = getColor(view, config);
        // Zero means no colour was found because the view or config is missing, so the current
        // background is kept; a configured colour whose int value is 0 is skipped as well.
        if (color != 0) {
            view.getView().setBackgroundColor(color);
        }
    }

    private void setupHintTextColor(ThemeView view, JSONConfig config) {
        int color = getColor(view, config);
        // Only views registered through addHintView reach here, so the cast to TextView holds.
        if (color != 0) {
            ((TextView)view.getView()).setHintTextColor(color);
        }
    }

    private int getColor(ThemeView view, JSONConfig config) {
        if (view != null && config != null) {
            switch (view.getColor()) {
                case BASE_COLOR: return config.getBaseColor();
                case BASE_COLOR_LIGHT: return config.getBaseColorLight();
                case BASE_COLOR_LINE: return config.getBaseColorLine();
                case BASE_COLOR_DARK: return config.getBaseColorDark();
            }
        }
        return 0;
    }

    /**
     * A null view or colour registers nothing and returns null, so callers skip colouring.
     */
    private ThemeView addView(List<ThemeView> list, View view, ThemeColor color) {
        if (view != null && color != null) {
            ThemeView themeView = new ThemeView(view, color);
            list.add(themeView);
            return themeView;
        }
        return null;
    }
}
