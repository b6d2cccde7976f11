/*
 * Kinds of click that ClickHandler reports, each bound to the PartyEndpoint its URL is built from.
 */
package com.calrinor.partyapp.sys.rest.handler.click;

import com.calrinor.partyapp.sys.rest.util.PartyEndpoint;

public enum ClickType {

    FLYER(PartyEndpoint.CLICKED_ON_FLYER),
    EVENT(PartyEndpoint.CLICKED_ON_EVENT),
    LOCATION(PartyEndpoint.CLICKED_ON_LOCATION);

    public final PartyEndpoint endpoint;

    ClickType(PartyEndpoint endpoint) {
        this.endpoint = endpoint;
    }
}
