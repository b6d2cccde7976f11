/*
 * Keys naming the four fragments a SideMenu creates and shows.
 */
package com.calrinor.partyapp.gui.view.menu.side;

public enum SideMenuID {
    LOCAL_SEARCH,
    GLOBAL_SEARCH,
    FILTER_LIST,
    DETAIL_MENU
}
