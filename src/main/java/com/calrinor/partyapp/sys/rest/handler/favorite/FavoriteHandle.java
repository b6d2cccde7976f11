/*
 * Carries one favorite change request: type, action and id are fixed at creation so
 * FavoriteHandler can pick the endpoint and build the URL, and the handler later marks success
 * when the server's reply confirms it.
 */
package com.calrinor.partyapp.sys.rest.handler.favorite;

import com.calrinor.cinder.sys.work.rest.RestHandle;
import com.calrinor.partyapp.sys.data.json.JSONPartyType;

/**
 * Handle for communicating with the FavoriteHandler.
 */
public class FavoriteHandle extends RestHandle {

    private final JSONPartyType type;
    private final FavoriteAction action;
    private final long id;
    /**
     * Stays false unless a reply confirms the change, so a failed request or an unrecognised reply
     * both read as not successful.
     */
    private boolean success;

    protected FavoriteHandle(JSONPartyType type, FavoriteAction action, long id) {
        this.type = type;
        this.action = action;
        this.id = id;
    }

    public FavoriteAction getAction() {
        return action;
    }

    public long getID() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }

    protected JSONPartyType getType() {
        return type;
    }

    protected void setSuccess(boolean success) {
        this.success = success;
    }
}
