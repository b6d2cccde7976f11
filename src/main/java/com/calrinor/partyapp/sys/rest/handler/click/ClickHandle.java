/*
 * Carries one click report: a location, the click type and the item id, plus a success flag that
 * ClickHandler sets to true in onSuccess and that otherwise stays false.
 */
package com.calrinor.partyapp.sys.rest.handler.click;

import com.calrinor.cinder.sys.work.rest.RestHandle;
import com.calrinor.partyapp.gui.context.geo.GeoLocation;

public class ClickHandle extends RestHandle {

    private final GeoLocation location;
    private final ClickType type;
    private final long id;

    private boolean success;

    /**
     * For FLYER clicks the location and id are not sent.
     */
    protected ClickHandle(GeoLocation location, ClickType type, long id) {
        this.location = location;
        this.type = type;
        this.id = id;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public ClickType getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }

    protected void setSuccess(boolean success) {
        this.success = success;
    }
}
