/*
 * Fetches the server configuration through a single shared handler instance. request creates a
 * fresh ConfigHandle and queues it, buildRequest builds the call for the config endpoint passing
 * the current debug mode, and onSuccess parses the returned text into a JSONConfig stored on that
 * same handle.
 */
package com.calrinor.partyapp.sys.rest.handler.config;

import com.calrinor.cinder.sys.work.rest.RestStringHandler;
import com.calrinor.cinder.sys.work.rest.util.NetworkUtil;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.partyapp.sys.data.json.JSONConfig;
import com.calrinor.partyapp.sys.rest.util.PartyEndpoint;
import com.calrinor.partyapp.sys.rest.util.RestConstants;
import com.calrinor.partyapp.sys.rest.util.RestUtil;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for requesting the current configuration from the PartyApp server.
 */
public class ConfigHandler extends RestStringHandler<ConfigHandle> {

    private static final ConfigHandler INSTANCE = new ConfigHandler();

    private ConfigHandler() {
        super(RestConstants.REST_CONFIG, PartyEndpoint.GET_CONFIG);
    }

    public static ConfigHandler getInstance() {
        return INSTANCE;
    }

    /**
     * @return {@link ConfigHandle} when a network is available, null otherwise.
     */
    public ConfigHandle request() {
        // Without a network nothing is queued and the caller gets null, so callers must check the
        // result before reading a config from it.
        if (NetworkUtil.getInstance().isNetworkAvailable()) {
            return enqueue(new ConfigHandle());
        }
        return null;
    }

    @Override
    protected Request buildRequest(ConfigHandle handle) {
        return buildRequest(null, RestUtil.getDebugMode());
    }

    @Override
    protected WorkHandle.Result onSuccess(ConfigHandle handle, String response) {
        // A malformed body is only logged; the handle's config stays null and the work still ends
        // as FINISHED, so callers detect failure by the null config.
        try {
            JSONObject json = new JSONObject(response);
            handle.setConfig(JSONConfig.parse(json));
        } catch (JSONException ex) {
            logger().error(ex);
        }
        return WorkHandle.Result.FINISHED;
    }
}
