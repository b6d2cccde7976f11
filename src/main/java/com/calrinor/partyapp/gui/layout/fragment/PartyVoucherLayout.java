/*
 * Sets the voucher screen geometry: a full-width image of configured height, then title, button,
 * info and text blocks that share one horizontal margin on each side. It also applies the title
 * and info padding and the button background.
 */
package com.calrinor.partyapp.gui.layout.fragment;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.ResID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.layout.type.ValueID;

@Keep public class PartyVoucherLayout extends PartyLayout {


    /* * * * * LAYOUT SETUP  * * * * */

    @Override
    protected void onSetup() {

        int screenWidth = screenWidth();

        // IMAGE
        int imageHeight = ValueID.PARTY_VOUCHER_IMAGE_HEIGHT.value();

        RectID.PARTY_VOUCHER_IMAGE.set(screenWidth, imageHeight);


        // MARGIN
        int margin = ValueID.PARTY_VOUCHER_MARGIN_SIZE.value();
        // The content width leaves one margin per side: 1080 - 2 × 24 = 1032.
        int defWidth = screenWidth - 2 * margin;

        // The title block is one margin shorter than the image: 400 - 24 = 376.
        RectID.PARTY_VOUCHER_TITLE_LAYOUT.set(margin, 0,
                defWidth, imageHeight - margin);

        RectID.PARTY_VOUCHER_BUTTON.set(margin, 0,
                defWidth, ValueID.PARTY_VOUCHER_BUTTON_HEIGHT.value());

        RectID.PARTY_VOUCHER_INFO.set(margin, 0,
                defWidth, WRAP);

        RectID.PARTY_VOUCHER_TEXT.set(margin, 0,
                defWidth, MATCH);

        TextID.PARTY_VOUCHER_TITLE.padding(ValueID.PARTY_VOUCHER_TITLE_PADDING);

        TextID.PARTY_VOUCHER_BUTTON.background(ResID.VOUCHER_BUTTON_BACKGROUND);

        TextID.PARTY_VOUCHER_INFO.padding(null, ValueID.PARTY_VOUCHER_INFO_PADDING);

    }

}
