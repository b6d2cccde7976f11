/*
 * Registers fixed sizes for each list menu entry, its separator line, its icon and its dot, all
 * read from ValueID and stretched to the parent wherever MATCH is given.
 */
package com.calrinor.partyapp.gui.layout;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.ValueID;

@Keep
public class ListMenuLayout extends PartyLayout {
    @Override
    protected void onSetup() {
        int entryHeight = ValueID.LIST_MENU_ENTRY_HEIGHT.value();
        int lineHeight = ValueID.LIST_MENU_LINE_HEIGHT.value();
        int iconX = ValueID.LIST_MENU_ICON_X.value();
        int iconSize = ValueID.LIST_MENU_ICON_WIDTH.value();
        int dotWidth = ValueID.LIST_MENU_DOT_WIDTH.value();

        RectID.LIST_MENU_ENTRY.set(MATCH, entryHeight);
        RectID.LIST_MENU_LINE.set(MATCH, lineHeight);
        // The icon sits at offset iconX and fills the full entry height.
        RectID.LIST_MENU_ICON.set(iconX, 0, iconSize, MATCH);
        RectID.LIST_MENU_DOT.set(dotWidth, MATCH);

    }
}
