/*
 * Lays out the search bar as a row whose height doubles as the square icon size; the input field
 * starts right after the icon and the overlay hint is inset by its own margin.
 */
package com.calrinor.partyapp.gui.layout;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.layout.type.ValueID;

@Keep
public class SearchBarLayout extends PartyLayout {
    @Override
    protected void onSetup() {
        int iconSize = ValueID.SEARCH_BAR_HEIGHT.value();
        int m = ValueID.SEARCH_BAR_HINT_MARGIN.value();
        int p = ValueID.SEARCH_BAR_INPUT_PADDING_R.value();

        RectID.SEARCH_BAR.set(MATCH, iconSize);
        RectID.SEARCH_BAR_ICON.set(iconSize, iconSize);

        RectID.SEARCH_BAR_INPUT.set(iconSize, 0, MATCH, MATCH);

        RectID.SEARCH_BAR_OVERLAY_HINT.set(m, 0, WRAP, MATCH);

        // Only the third of the four padding values is non-zero, set to p.
        TextID.SEARCH_BAR_INPUT.padding(0,0, p, 0);
    }
}
