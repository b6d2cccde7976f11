/*
 * Places the main menu below the top bar, using the height SideMenuLayout reports so both menus
 * start at the same offset, and gives the footer offset and the info button the same padding
 * value.
 */
package com.calrinor.partyapp.gui.layout;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.layout.type.ValueID;

@Keep
public class MainMenuLayout extends PartyLayout {
    @Override
    protected void onSetup() {
        RectID.MAIN_MENU_LAYOUT.set(0, SideMenuLayout.calculateTopBarHeight(), MATCH, WRAP);
        RectID.MAIN_MENU_FOOTER.set(ValueID.MAIN_MENU_BUTTON_PADDING.value(), 0, WRAP, WRAP);

        TextID.MAIN_MENU_INFO_BUTTON.padding(ValueID.MAIN_MENU_BUTTON_PADDING);
    }
}
