/*
 * Callback a SideTopBar invokes when its enabled back-arrow icon is clicked.
 */
package com.calrinor.partyapp.gui.view.menu.side;

public interface SideTopBarListener
{
    void onTopBarIconClick();
}
