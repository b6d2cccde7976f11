/*
 * Parses a JSON configuration into display settings: colors, a background image URL and a flyer
 * delay, all computed once in the constructor. Colors arrive as six-digit hex strings and become
 * opaque ARGB ints. A darker and a lighter variant of the base color are derived by shifting HSV
 * brightness. Missing fields give 0 for the colors and the delay, and an empty string for the
 * image.
 */
package com.calrinor.partyapp.sys.data.json;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONConfig {

    private static final String BASE_COLOR = "baseColor";
    private static final String FONT_COLOR = "fontColor";
    private static final String BACKGROUND_COLOR = "backgroundColor";
    private static final String BACKGROUND_IMAGE = "backgroundImage";
    private static final String FLYER_DELAY = "flyerDelay";

    private final JSONObject json;
    private final int baseColor;
    private final int baseColorDark;
    private final int baseColorLight;
    private final int baseColorLine;
    private final int fontColor;
    private final int backgroundColor;
    private final String backgroundImage;
    private final int flyerDelay;

    private JSONConfig(JSONObject json) {
        this.json = json;
        this.baseColor = parseColor(json.optString(BASE_COLOR));
        this.baseColorDark = luminate(baseColor, -10f / 255f);
        this.baseColorLight = luminate(baseColor, 14f / 255f);
        // This line color is fixed and not read from the JSON; it evaluates to 0xFF82828C.
        this.baseColorLine = parseColor("82828c");
        this.fontColor = parseColor(json.optString(FONT_COLOR));
        this.backgroundColor = parseColor(json.optString(BACKGROUND_COLOR));
        this.backgroundImage = json.optString(BACKGROUND_IMAGE);
        this.flyerDelay = json.optInt(FLYER_DELAY);
    }

    public static JSONConfig parse(String json) {
        // The text must begin with an opening brace, so leading whitespace or a JSON array yields
        // null without parsing.
        if (Util.valid(json) && json.startsWith("{")) {
            try {
                return parse(new JSONObject(json));
            } catch (JSONException e) {
                // A malformed object is logged, and the method then falls through to return null.
                Logger.err(e);
            }
        }

        return null;
    }

    public static JSONConfig parse(JSONObject json) {
        if (json != null) {
            return new JSONConfig(json);
        }

        return null;
    }

    public int getBaseColor() {
        return baseColor;
    }

    public int getBaseColorDark() {
        return baseColorDark;
    }

    public int getBaseColorLight() {
        return baseColorLight;
    }

    public int getBaseColorLine() {
        return baseColorLine;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public int getFlyerDelay() {
        return flyerDelay;
    }

    @Override
    @NonNull
    public String toString() {
        return json.toString();
    }

    private static int luminate(int color, float delta) {
        float[] hsv = { 0f, 0f, 0f };
        Color.colorToHSV(color, hsv);
        // Brightness runs from 0 to 1, so the deltas shift it by about 0.039 down or 0.055 up
        // before clamping: a value of 0.02 darkened becomes 0. HSVToColor returns an opaque color.
        hsv[2] += delta;

        if (hsv[2] < 0f) {
            hsv[2] = 0f;
        } else if (hsv[2] > 1f) {
            hsv[2] = 1f;
        }

        return Color.HSVToColor(hsv);
    }

    private static int parseColor(String color) {
        // Accepts exactly six characters with no leading #: ff8000 gives 0xFFFF8000, while #ff8000
        // or an eight-digit value returns 0, which is transparent black.
        if (Util.valid(color) && color.length() == 6) {
            char r = hexToDec(color.charAt(0), color.charAt(1)); // Red
            char g = hexToDec(color.charAt(2), color.charAt(3)); // Green
            char b = hexToDec(color.charAt(4), color.charAt(5)); // Blue

            // Alpha has to be 0xFF - 255, if it's 0x0 the text/image becomes invisible because it has to be 0% transparent
            return 0xFF << 24 | r << 16 | g << 8 | b;
        }

        return 0;
    }

    private static char hexToDec(char upper, char lower) {
        return (char) (hexToDec(upper) * 16 + hexToDec(lower));
    }

    private static char hexToDec(char hex) {
        // Characters outside 0-9, A-F and a-f count as 0 rather than failing.
        if (hex >= '0' && hex <= '9') {
            return (char) (hex - '0');
        } else if (hex >= 'A' && hex <= 'F') {
            return (char) (hex + 10 - 'A');
        } else if (hex >= 'a' && hex <= 'f') {
            return (char) (hex + 10 - 'a');
        }

        return 0;
    }

}
