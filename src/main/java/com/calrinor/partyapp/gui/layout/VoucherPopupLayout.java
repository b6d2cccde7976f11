/*
 * Builds the voucher popup below the top bar: title, text, info and icon rows at fixed ValueID
 * offsets, then two equal buttons along the bottom whose gaps come from the screen width.
 */
package com.calrinor.partyapp.gui.layout;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.ResID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.layout.type.ValueID;

@Keep
public class VoucherPopupLayout extends PartyLayout {
    /**
     * Returns minus the popup height, a shift of exactly one popup height.
     */
    public static int calculateLayoutOffsetY() {
        return -ValueID.VOUCHER_HEIGHT.value();
    }

    @Override
    protected void onSetup() {
        int topBarH = TopBarLayout.calculateHeight();
        int w = screenWidth();
        int h = ValueID.VOUCHER_HEIGHT.value();

        RectID.VOUCHER_POPUP_LAYOUT.set(0, topBarH, w, h);

        RectID.VOUCHER_POPUP_TITLE.set(0, ValueID.VOUCHER_TITLE_Y.value(), w, ValueID.VOUCHER_TITLE_HEIGHT.value());
        RectID.VOUCHER_POPUP_TEXT.set(0, ValueID.VOUCHER_TEXT_Y.value(), w, ValueID.VOUCHER_TEXT_HEIGHT.value());
        RectID.VOUCHER_POPUP_INFO.set(0, ValueID.VOUCHER_INFO_Y.value(), w, ValueID.VOUCHER_INFO_HEIGHT.value());
        RectID.VOUCHER_POPUP_ICON.set(0, ValueID.VOUCHER_ICON_Y.value(), w, ValueID.VOUCHER_ICON_HEIGHT.value());

        int m = ValueID.VOUCHER_BUTTON_MARGIN.value();
        int bh = ValueID.VOUCHER_BUTTON_HEIGHT.value();
        // With width 1081 and m=40: bw=480, space=40 and spaceMid=41, so the middle gap absorbs
        // the integer-division remainder and the row fills the width exactly.
        int bw = (screenWidth()-m*3) / 2;
        int space = (screenWidth() - (bw*2))/3;
        int spaceMid = screenWidth() - (bw*2) - (space*2);

        // The bottom gap equals the side gap: h=600, bh=120 and space=40 give buY=440.
        int buY = h - bh - space;

        RectID.VOUCHER_POPUP_BUTTON_L.set(space, buY, bw, bh);
        RectID.VOUCHER_POPUP_BUTTON_R.set(space + bw + spaceMid, buY, bw, bh);

        TextID.VOUCHER_POPUP_BUTTON.background(ResID.VOUCHER_POPUP_BUTTON);
    }
}
