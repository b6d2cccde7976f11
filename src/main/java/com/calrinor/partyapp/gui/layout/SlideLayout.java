/*
 * Models a horizontal strip wider than the screen holding the left menu, the main view and the
 * right menu side by side. The static helpers return each part's width and offset within that
 * strip, and onSetup sizes the strip and its parts from the same widths, so the two stay
 * consistent.
 */
package com.calrinor.partyapp.gui.layout;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.PaddingID;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.ValueID;

@Keep
public class SlideLayout extends PartyLayout {

    public static int calculateMenuWidthLeft() {
        return ValueID.SLIDE_MENU_WIDTH_L.value();
    }

    /**
     * Takes the larger of the configured width and the value scale derives from the smaller
     * display dimension, so the configured value acts as a lower bound.
     */
    public static int calculateMenuWidthRight() {
        return Math.max(ValueID.SLIDE_MENU_WIDTH_R.value(), scale(minDisplaySize(), 0.75F));
    }

    /**
     * Example: L=300, R=810 gives positions 0, -300 and -1110 for the left menu, the center view
     * and the right menu.
     */
    public static int calculateRightMenuPosition() {
        return -calculateMenuWidthLeft()-calculateMenuWidthRight();
    }

    public static int calculateCenterViewPosition() {
        return -calculateMenuWidthLeft();
    }

    public static int calculateLeftMenuPosition() {
        return 0;
    }

    @Override
    protected void onSetup() {
        int width = screenWidth();
        int height = screenHeight();

        int menuWidthL = calculateMenuWidthLeft();
        int menuWidthR = calculateMenuWidthRight();

        // The strip is the screen width plus both menus: with a 1080 screen, L=300 and R=810 it is
        // 2190 wide.
        RectID.SLIDE_OUTER_LAYOUT.set(width + menuWidthL + menuWidthR, height);
        RectID.SLIDE_MENU_LAYOUT_L.set(menuWidthL, height);
        RectID.SLIDE_MENU_LAYOUT_R.set(menuWidthR, height);

        RectID.SLIDE_MAIN_LAYOUT.set(width, height);

        int paddingLeft = ValueID.SLIDE_PADDING_LEFT.value();
        int paddingTop = ValueID.SLIDE_PADDING_TOP.value();
        PaddingID.SLIDE_MENU_FRAGMENT.set(paddingLeft, paddingTop, 0, 0);
    }
}
