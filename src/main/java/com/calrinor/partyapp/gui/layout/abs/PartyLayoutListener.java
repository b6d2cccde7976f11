/*
 * Holds one shared LayoutHandler listener whose pre- and post-setup callbacks do nothing, and it
 * also inherits LayoutMath's helpers. The private constructor makes INSTANCE, returned by
 * getInstance(), the only object.
 */
package com.calrinor.partyapp.gui.layout.abs;

import com.calrinor.cinder.gui.layout.LayoutHandler;
import com.calrinor.cinder.gui.layout.LayoutMath;

public class PartyLayoutListener extends LayoutMath implements LayoutHandler.Listener {

    /* * * * * PRIVATE STATIC FIELDS  * * * * */

    private static final PartyLayoutListener INSTANCE = new PartyLayoutListener();


    /* * * * * CONSTRUCTOR  * * * * */

    private PartyLayoutListener() {
    }

    public static PartyLayoutListener getInstance() {
        return INSTANCE;
    }


    /* * * * * DEFAULT LAYOUT LISTENER METHODS CONTENT * * * * */

    @Override
    public void onLayoutPreSetup() { }

    @Override
    public void onLayoutPostSetup() { }

}
