/*
 * Sets only the size of the party image screen's share button, taking its width and height from
 * configured values and using the two-argument rect form.
 */
package com.calrinor.partyapp.gui.layout.fragment;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.ValueID;

@Keep public class PartyImageLayout extends PartyLayout {


    /* * * * * LAYOUT SETUP  * * * * */

    @Override
    protected void onSetup() {

        int buttonWidth = ValueID.PARTY_IMAGE_BUTTON_WIDTH.value();
        int buttonHeight = ValueID.PARTY_IMAGE_BUTTON_HEIGHT.value();

        RectID.PARTY_IMAGE_SHARE_BUTTON.set(buttonWidth, buttonHeight);

    }

}
