/*
 * Sizes the full-screen popup and its scroll area, which sits under the top bar with equal side
 * margins, and styles the privacy text inside it.
 */
package com.calrinor.partyapp.gui.layout;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.ResID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.layout.type.ValueID;

@Keep
public class PopupLayout extends PartyLayout {

    /**
     * Returns one full screen height, the same as the popup's own height.
     */
    public static int calculateLayoutOffset() {
        return screenHeight();
    }

    @Override
    protected void onSetup() {
        int w = screenWidth();
        int h = screenHeight();

        RectID.POPUP_LAYOUT.set(w, h);

        int m = ValueID.POPUP_TEXT_MARGIN.value();
        int topbarH = TopBarLayout.calculateHeight();
        // With w=1080 and m=40 the scroll area runs from 40 to 1040, and its height h - topbarH
        // reaches the screen bottom.
        RectID.POPUP_SCROLL.set(m, topbarH, w - m*2, h - topbarH);

        TextID.PRIVACY_TEXT.padding(ValueID.POPUP_TEXT_PADDING);
        TextID.PRIVACY_TEXT.background(ResID.POPUP_PRIVACY_BACKGROUND_COLOR);
    }
}
