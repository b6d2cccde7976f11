/*
 * Carries one configuration request's result: ConfigHandler sets the parsed config on success, and
 * getConfig returns null until then or if parsing failed.
 */
package com.calrinor.partyapp.sys.rest.handler.config;

import com.calrinor.cinder.sys.work.rest.RestHandle;
import com.calrinor.partyapp.sys.data.json.JSONConfig;

/**
 * Handle for communicating with the ConfigHandler.
 */
public class ConfigHandle extends RestHandle {

    private JSONConfig config;

    protected ConfigHandle() {}

    public JSONConfig getConfig() {
        return config;
    }

    protected void setConfig(JSONConfig config) {
        this.config = config;
    }
}
