/*
 * Sizes the fragment area that sits directly below the top bar and spans the full screen width.
 */
package com.calrinor.partyapp.gui.layout.fragment;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.TopBarLayout;
import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;

@Keep public class FragmentLayout extends PartyLayout {


    /* * * * * PUBLIC STATIC METHODS  * * * * */

    public static int calculateHeight() {
        // This is the height left under the top bar: a 1920 px screen with a 160 px bar gives
        // 1760. onSetup computes the same value inline, so the two must stay in step.
        int screenHeight = screenHeight();
        int topBarHeight = TopBarLayout.calculateHeight();
        return screenHeight - topBarHeight;
    }


    /* * * * * LAYOUT SETUP  * * * * */

    @Override
    protected void onSetup() {

        int topBarHeight = TopBarLayout.calculateHeight();

        int screenWidth = screenWidth();
        int screenHeight = screenHeight();

        int fragmentHeight = screenHeight - topBarHeight;

        // The origin is x 0 and y equal to the top bar height, so the rect starts exactly where
        // the bar ends.
        RectID.FRAGMENT_VIEW_LAYOUT.set(0,
                topBarHeight,
                screenWidth,
                fragmentHeight);

    }

}
