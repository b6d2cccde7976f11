/*
 * Saves or deletes an event or location favorite on the server. request checks network, type and
 * action, then queues a FavoriteHandle. buildRequest picks the endpoint from the type and action
 * pair and sends the id, device id and debug mode as a GET. onSuccess marks the handle successful
 * when the reply text signals success.
 */
package com.calrinor.partyapp.sys.rest.handler.favorite;

import com.calrinor.cinder.sys.work.rest.RestStringHandler;
import com.calrinor.cinder.sys.work.rest.util.NetworkUtil;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.partyapp.sys.data.json.JSONPartyType;
import com.calrinor.partyapp.sys.rest.util.PartyEndpoint;
import com.calrinor.partyapp.sys.rest.util.RestConstants;
import com.calrinor.partyapp.sys.rest.util.RestUtil;
import com.calrinor.partyapp.sys.util.DeviceID;

import okhttp3.Request;

/**
 * Handler for managing favorites.
 */
public class FavoriteHandler extends RestStringHandler<FavoriteHandle> {

    private static final FavoriteHandler INSTANCE = new FavoriteHandler();

    /**
     * Either substring in the reply counts as success, so repeating a save that the server reports
     * as already done still reads as success.
     */
    private static final String STATUS_SUCCESS = "success";
    private static final String STATUS_ALREADY_DONE = "already done";

    private FavoriteHandler() {
        super(RestConstants.REST_CONFIG, null);
    }

    public static FavoriteHandler getInstance() {
        return INSTANCE;
    }

    /**
     * @return {@link FavoriteHandle} when a network is available and type and action are set, null otherwise.
     */
    public FavoriteHandle request(JSONPartyType type, FavoriteAction action, long id) {
        // type and action must be non-null because getEndpoint switches on them, and a switch on a
        // null enum throws; the id itself is not checked here.
        if (NetworkUtil.getInstance().isNetworkAvailable() && type != null && action != null) {
            return enqueue(new FavoriteHandle(type, action, id));
        }
        return null;
    }

    @Override
    protected Request buildRequest(FavoriteHandle handle) {
        PartyEndpoint endpoint = getEndpoint(handle);
        if (endpoint != null) {
            String id = String.valueOf(handle.getID());
            String deviceID = DeviceID.getInstance().getID();
            String debugMode = RestUtil.getDebugMode();
            // When valid rejects any part, null is returned instead of a request.
            if (valid(id, deviceID, debugMode)) {
                return buildGetRequest(buildURL(endpoint, id, deviceID, debugMode));
            }
        }
        return null;
    }

    @Override
    protected WorkHandle.Result onSuccess(FavoriteHandle handle, String response) {
        // The reply is not parsed as JSON; a plain substring match decides.
        if (response.contains(STATUS_SUCCESS) || response.contains(STATUS_ALREADY_DONE)) {
            handle.setSuccess(true);
        }
        return WorkHandle.Result.FINISHED;
    }

    /**
     * Maps the type and action pair to one of four endpoints, for example LOCATION with DELETE
     * gives DELETE_FAVORITE_LOCATION; any other type yields null, which makes buildRequest return
     * null.
     */
    private PartyEndpoint getEndpoint(FavoriteHandle handle) {
        switch (handle.getType()) {
            case EVENT:
                switch (handle.getAction()) {
                    case SAFE:
                        return PartyEndpoint.SAFE_FAVORITE_EVENT;
                    case DELETE:
                        return PartyEndpoint.DELETE_FAVORITE_EVENT;
                    default:
                        return null;
                }
            case LOCATION:
                switch (handle.getAction()) {
                    case SAFE:
                        return PartyEndpoint.SAFE_FAVORITE_LOCATION;
                    case DELETE:
                        return PartyEndpoint.DELETE_FAVORITE_LOCATION;
                    default:
                        return null;
                }
            default:
                return null;
        }
    }
}
