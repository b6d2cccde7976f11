/*
 * Describes each top bar layout: whether the search bar replaces the title, and which icons to
 * show. The first icon goes to the single left slot and the rest go to the right slots in order.
 */
package com.calrinor.partyapp.gui.view.bar.top;

public enum TopBarSetup {
    PARTY_LIST(true,    TopBarIcon.BARS, TopBarIcon.MAP_MARKER, TopBarIcon.GLOBE),
    PARTY_LIST_F(false, TopBarIcon.BARS, null),
    PARTY_DETAIL(false, TopBarIcon.CHEVRON_LEFT, TopBarIcon.GIFT, TopBarIcon.STAR_O, TopBarIcon.ELLIPSIS_V),
    PARTY_DETAIL_EVENTS(false,  TopBarIcon.CHEVRON_LEFT),
    PARTY_IMAGE(false,          null, TopBarIcon.REMOVE),
    VOUCHER_LIST(false,         TopBarIcon.BARS),
    VOUCHER_DETAIL(false,       TopBarIcon.CHEVRON_LEFT),
    PRIVACY(false,              null, TopBarIcon.REMOVE),
    TUTORIAL(false,             null, TopBarIcon.REMOVE);



    public final boolean hasSearchBar;
    /**
     * A null entry takes a slot but shows it blank, as PARTY_IMAGE does on the left.
     */
    public final TopBarIcon[] icons;

    TopBarSetup(boolean hasSearchBar, TopBarIcon... icons) {
        this.hasSearchBar = hasSearchBar;
        this.icons = icons;
    }
}
