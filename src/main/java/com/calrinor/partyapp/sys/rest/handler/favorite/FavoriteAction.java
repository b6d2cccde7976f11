/*
 * Names the two favorite operations; FavoriteHandler maps each to an endpoint.
 */
package com.calrinor.partyapp.sys.rest.handler.favorite;

public enum FavoriteAction {
    SAFE,
    DELETE
}
