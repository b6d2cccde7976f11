/*
 * Shared base for the app's layouts; it fixes the orientation reported to the Layout framework to
 * BOTH for every subclass.
 */
package com.calrinor.partyapp.gui.layout.abs;

import com.calrinor.cinder.gui.layout.Layout;
import com.calrinor.cinder.gui.layout.LayoutOrientation;

public abstract class PartyLayout extends Layout {

    @Override
    protected LayoutOrientation getOrientation() {
        return LayoutOrientation.BOTH;
    }

}
