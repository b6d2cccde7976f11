/*
 * Sizes the top bar to the full screen width and the ValueID bar height, which other layouts read
 * through calculateHeight to place content beneath it.
 */
package com.calrinor.partyapp.gui.layout;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.PaddingID;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.ValueID;

@Keep
public class TopBarLayout extends PartyLayout {
    public static int calculateHeight() {
        return ValueID.TOP_BAR_HEIGHT.value();
    }

    @Override
    protected void onSetup() {
        RectID.TOP_BAR_LAYOUT.set(screenWidth(), calculateHeight());
        RectID.TOP_BAR_BUTTON.set(ValueID.TOP_BAR_BUTTON_WIDTH.value(), MATCH);
        int m = ValueID.TOP_BAR_BUTTON_MARGIN.value();
        PaddingID.TOP_BAR_BUTTONS.set(m, 0);
        // The title uses the same height as the bar itself.
        RectID.TOP_BAR_TITLE.set(MATCH, calculateHeight());
    }
}
