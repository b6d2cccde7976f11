/*
 * Callback receiving the clicked position from a side switch.
 */
package com.calrinor.partyapp.gui.view.menu.side;

public interface SideSwitchListener
{
    void onSideSwitchClick (int position);
}
