/*
 * Deprecated click listener type with two SwitchPart fields; its constructor stores neither
 * argument and a click has no effect.
 */
package com.calrinor.partyapp.gui.view.menu.side;

import android.view.View;

import com.calrinor.partyapp.gui.activity.util.ParentView;
import com.calrinor.partyapp.gui.view.paint.SwitchPart;

@Deprecated
public class SideSwitch implements View.OnClickListener
{
    private SwitchPart part1;
    private SwitchPart part2;

    public SideSwitch (ParentView parentView, SideSwitchListener listener) {
    }

    @Override
    public void onClick (View view) {
    }
}
