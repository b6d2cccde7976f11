/*
 * Lays out the side menu in the order onSetup calls its parts: the menu frame below the top bar,
 * its own top bar row, the filter entries, the filter list and the detail text. Each part reads
 * its sizes from ValueID, and the top bar height comes from TopBarLayout so the menus share one
 * offset.
 */
package com.calrinor.partyapp.gui.layout;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.PaddingID;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.layout.type.ValueID;

@Keep
public class SideMenuLayout extends PartyLayout {

    /**
     * Delegates to TopBarLayout, which MainMenuLayout also reaches through here, so changing the
     * bar height moves both menus together.
     */
    public static int calculateTopBarHeight() {
        return TopBarLayout.calculateHeight();
    }

    @Override
    protected void onSetup() {
        RectID.SIDE_MENU_LAYOUT.set(0, calculateTopBarHeight(), MATCH, MATCH);
        setupTopBar();
        setupFilterFragment();
        setupFilterListFragment();
        setupDetailMenu();
    }

    private void setupDetailMenu() {
        int p = ValueID.DETAIL_MENU_TEXT_PADDING.value();
        TextID.DETAIL_MENU_TEXT.padding(0,0, p, p);
    }

    private void setupTopBar() {
        // Icons are square, with the bar height as their side length.
        int iconSize = TopBarLayout.calculateHeight();
        RectID.SIDE_TOP_BAR_LAYOUT.set(MATCH, iconSize);
        RectID.SIDE_TOP_BAR_ICON.set(iconSize, iconSize);
    }

    private void setupFilterFragment() {
        int h = ValueID.FILTER_ENTRY_HEIGHT.value();
        RectID.FILTER_ENTRY_OUTER.set(MATCH, h);
        // Outer and inner entries share the height h, and the icon below uses it too.
        RectID.FILTER_ENTRY_INNER.set(MATCH, h);

        int pl = ValueID.FILTER_ENTRY_PADDING_LR.value();
        int pt = ValueID.FILTER_ENTRY_PADDING_TB.value();
        PaddingID.FILTER_ENTRY.set(pl, pt, pl, pt);

        RectID.FILTER_ENTRY_ICON.set(ValueID.ICON_SIZE_7.value(), h);

        RectID.FILTER_ENTRY_LINE.set(MATCH, ValueID.FILTER_ENTRY_LINE_HEIGHT.value());
    }

    private void setupFilterListFragment() {
        RectID.FILTER_LIST_INPUT.set(MATCH, ValueID.FILTER_LIST_INPUT_HEIGHT.value());
        RectID.FILTER_LIST_FOOTER.set(MATCH, ValueID.FILTER_LIST_FOOTER_HEIGHT.value());
        RectID.FILTER_LIST_ENTRY_LINE.set(MATCH, ValueID.FILTER_LIST_ENTRY_LINE_HEIGHT.value());

        int textP = ValueID.FILTER_LIST_ENTRY_TEXT_PADDING.value();
        int iconP = ValueID.FILTER_LIST_ENTRY_ICON_PADDING.value();

        // With textP=10 the padding is 0, 10, 30, 10: the third value is three times the others.
        TextID.FILTER_LIST_ENTRY_TEXT.padding(0,textP, textP * 3,textP);
        TextID.FILTER_LIST_ENTRY_ICON.padding(0,0, iconP,0);
    }
}
