/*
 * Sizes the flyer screen from the screen size and one band height m, which sets both the button
 * row and the bottom indicator strip.
 */
package com.calrinor.partyapp.gui.layout;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.layout.type.ValueID;

@Keep
public class FlyerLayout extends PartyLayout {
    @Override
    protected void onSetup() {
        int w = screenWidth();
        int h = screenHeight();
        int m = ValueID.FLYER_BUTTON_HEIGHT.value();

        RectID.FLYER_LAYOUT.set(w, h);
        RectID.FLYER_LAYOUT.set(w, h);
        RectID.FLYER_BUTTON.set(WRAP, m);
        // With h=1920 and m=120 the image spans 120 to 1800, leaving exactly m for the indicator
        // below it.
        RectID.FLYER_IMAGE.set(0, m, MATCH, h - 2*m);
        RectID.FLYER_INDICATOR.set(0, h - m, w, m);

        TextID.FLYER_BUTTON.padding(ValueID.FLYER_BUTTON_PADDING_LR, null);
    }
}
