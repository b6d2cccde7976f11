/*
 * Receives the icon of a top bar button when it is clicked.
 */
package com.calrinor.partyapp.gui.view.bar.top;

public interface TopBarListener {
    void onTopBarIconClick(TopBarIcon icon);
}
