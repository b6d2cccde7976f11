/*
 * Enumerates the app's layouts as LayoutID values, and each constant carries the PartyLayout
 * subclass that builds it. The constants fall into menus and slides, bars, flyer and popups, and
 * fragment content layouts. The stored class is handed out through cls() to whatever consumes the
 * LayoutID interface.
 */
package com.calrinor.partyapp.gui.layout.abs;

import com.calrinor.cinder.gui.layout.LayoutID;
import com.calrinor.partyapp.gui.layout.FlyerLayout;
import com.calrinor.partyapp.gui.layout.ListMenuLayout;
import com.calrinor.partyapp.gui.layout.MainMenuLayout;
import com.calrinor.partyapp.gui.layout.PopupLayout;
import com.calrinor.partyapp.gui.layout.SearchBarLayout;
import com.calrinor.partyapp.gui.layout.SideMenuLayout;
import com.calrinor.partyapp.gui.layout.SlideLayout;
import com.calrinor.partyapp.gui.layout.TopBarLayout;
import com.calrinor.partyapp.gui.layout.VoucherPopupLayout;
import com.calrinor.partyapp.gui.layout.fragment.FragmentLayout;
import com.calrinor.partyapp.gui.layout.fragment.PartyDetailLayout;
import com.calrinor.partyapp.gui.layout.fragment.PartyImageLayout;
import com.calrinor.partyapp.gui.layout.fragment.PartyListLayout;
import com.calrinor.partyapp.gui.layout.fragment.PartyVoucherLayout;

public enum PartyLayoutID implements LayoutID {

    LIST_MENU(ListMenuLayout.class),
    MAIN_MENU(MainMenuLayout.class),
    SIDE_MENU(SideMenuLayout.class),
    SLIDE(SlideLayout.class),

    TOP_BAR(TopBarLayout.class),
    SEARCH_BAR(SearchBarLayout.class),

    FLYER(FlyerLayout.class),
    POPUP(PopupLayout.class),
    VOUCHER_POPUP(VoucherPopupLayout.class),

    FRAGMENT(FragmentLayout.class),
    PARTY_LIST(PartyListLayout.class),
    PARTY_DETAIL(PartyDetailLayout.class),
    PARTY_IMAGE(PartyImageLayout.class),
    PARTY_VOUCHER(PartyVoucherLayout.class),
    ;

    /**
     * Typed to PartyLayout subclasses, so only layouts that report orientation BOTH can be
     * registered here.
     */
    private final Class<? extends PartyLayout> cls;


    PartyLayoutID(Class<? extends PartyLayout> cls) {
        this.cls = cls;
    }

    /**
     * Returns the class given to the constructor for this constant; it is fixed per constant and
     * never changes.
     */
    @Override
    public Class<? extends PartyLayout> cls() {
        return cls;
    }


}
