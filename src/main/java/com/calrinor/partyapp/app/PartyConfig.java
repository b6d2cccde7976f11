/*
 * Built-in theme defaults and color adjustment constants.
 */
package com.calrinor.partyapp.app;

public interface PartyConfig {

    /**
     * Fallback JSON theme with baseColor, fontColor, backgroundColor, flyerDelay and
     * backgroundImage keys.
     */
    String DEFAULT_CONFIG = "{\"baseColor\": \"444081\"," +
            "\"fontColor\": \"\"," +
            "\"backgroundColor\": \"\"," +
            "\"flyerDelay\": 60," +
            "\"backgroundImage\":\"https:\\/\\/app.eventhost.example\"}";

    String BASE_COLOR_LINE = "82828c";

    float ADD_DARK = -0.039215688f;

    float ADD_LIGHT = 0.05490196f;
}
