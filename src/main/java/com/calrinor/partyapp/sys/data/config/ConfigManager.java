/*
 * Holds the app configuration. It is parsed lazily from stored properties on first access and
 * falls back to a built-in JSON config when that parse yields null. setConfig replaces the
 * in-memory copy and stores its string form under the same property key.
 */
package com.calrinor.partyapp.sys.data.config;

import com.calrinor.cinder.sys.data.properties.PropertyID;
import com.calrinor.partyapp.app.PartyProperties;
import com.calrinor.partyapp.sys.data.json.JSONConfig;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private static final PropertyID CONFIG_KEY = PropertyID.create("config", true);

    private JSONConfig config;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public JSONConfig getConfig() {
        // Loads only once; later calls return the cached object, even the fallback.
        if (config == null) {
            config = JSONConfig.parse(PartyProperties.getInstance().get(CONFIG_KEY, null));
            // Used when the stored value parses to null, for example because nothing has been
            // saved yet. The fallback is not written back to the properties.
            if (config == null) {
                config = JSONConfig.parse("{\"baseColor\": \"444081\"," +
                        "\"fontColor\": \"\"," +
                        "\"backgroundColor\": \"\"," +
                        "\"flyerDelay\": 60," +
                        "\"backgroundImage\":\"https:\\/\\/app.example\"}");
            }
        }
        return config;
    }

    public void setConfig(JSONConfig config) {
        // A null argument is ignored, so the previous config stays in memory and in storage.
        if (config != null) {
            this.config = config;
            PartyProperties.getInstance().set(CONFIG_KEY, config.toString());
        }
    }

}
