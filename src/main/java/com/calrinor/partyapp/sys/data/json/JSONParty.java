/*
 * Common contract for party entries built from JSON, covering list fields, detail fields, favorite
 * state and text filtering; JSONLocation and JSONVoucher implement it, and JSONPartyUtil.parse
 * returns it.
 */
package com.calrinor.partyapp.sys.data.json;

import com.calrinor.partyapp.gui.context.geo.GPSLocation;

public interface JSONParty {

    JSONPartyType getType();

    long getID();

    long getVoucherID();

    long getPosition(); // in meters

    GPSLocation getGPSLocation();

    String getThumbnail();

    String getTitle();

    String getSubtitle();

    boolean hasVoucherID();

    boolean isHighlighted();

    boolean matches(String filter);

    String getGroup();

    boolean isFavorite();

    void setFavorite(boolean favorite);

    String getDistance();

    String getDetailTopBarTitle();

    String getDetailImage();

    String getDetailTitle1();

    String getDetailTitle2();

    String getDetailText();

}
