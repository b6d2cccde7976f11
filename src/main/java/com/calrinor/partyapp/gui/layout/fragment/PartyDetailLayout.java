/*
 * Computes the geometry of the party detail screen. A title block sits a fixed fraction down the
 * fragment area, a text block lies one inset below it, and there is an info row. All of them are
 * inset horizontally by the configured title x value. Static helpers expose the same numbers, plus
 * overshoot factors and an image start offset, to callers outside setup. They read the current
 * screen size and orientation on each call.
 */
package com.calrinor.partyapp.gui.layout.fragment;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.layout.type.ValueID;

@Keep public class PartyDetailLayout extends PartyLayout {


    /* * * * * CONSTANTS  * * * * */

    private static final float OVERSHOOT = 2.F;

    private static final float TITLE_LAYOUT_Y_LANDSCAPE = 0.45F;
    private static final float TITLE_LAYOUT_Y_PORTRAIT = 0.325F;


    /* * * * * PUBLIC STATIC METHODS  * * * * */

    public static float getOvershootX() {

        // In landscape the base overshoot is divided by the height/width ratio; a 1920×1080 screen
        // gives 1080/1920 = 0.5625 and 2 / 0.5625 ≈ 3.56.
        if(landscape()) {
            return OVERSHOOT / getRatio();

        } else {
            return OVERSHOOT;
        }

    }

    public static float getOvershootY() {

        // In portrait the overshoot is multiplied by the height/width ratio: 1080×1920 gives 2 ×
        // 1.78 ≈ 3.56.
        if(portrait()) {
            return OVERSHOOT * getRatio();

        } else {
            return OVERSHOOT;
        }

    }


    /**
     * Returns the bitmap's height when it is scaled to the screen width with its aspect ratio
     * kept. A null bitmap or a zero width yields 0. For example, a 1080 px screen and a 540×300
     * bitmap give a ratio of 2 and a result of 600.
     */
    public static int calculateImageStartY(Bitmap bitmap) {

        int scaledHeight = 0;

        if(bitmap != null) {

            float screenWidth = screenWidth();

            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();


            if (bitmapWidth > 0) {
                float ratio = screenWidth / bitmapWidth;

                scaledHeight = (int) (bitmapHeight * ratio);
            }

        }

        return scaledHeight;

    }


    /**
     * Returns the negative screen width, which is a start position one full screen to the left of
     * the origin.
     */
    public static int calculateTitleStartX() {
        return -screenWidth();
    }

    /**
     * Returns the space below the text layout's top edge: fragment height minus (title y + title
     * height + the x inset used as a gap). This matches the y given to PARTY_DETAIL_TEXT_LAYOUT in
     * onSetup. For example, 1760 - (572 + 200 + 40) = 948.
     */
    public static int calculateTextStartY() {

        int fragmentHeight = FragmentLayout.calculateHeight();

        int titleY = calculateTitleLayoutY();
        int titleX = ValueID.PARTY_DETAIL_TITLE_LAYOUT_X.value();
        int titleHeight = ValueID.PARTY_DETAIL_TITLE_LAYOUT_HEIGHT.value();

        int y = titleY + titleHeight + titleX;

        return fragmentHeight - y;
    }

    /**
     * The title top is a fraction of the fragment height, 0.45 in landscape and 0.325 otherwise;
     * 1760 × 0.325 = 572.
     */
    public static int calculateTitleLayoutY() {

        if (landscape()) {
            return scale(FragmentLayout.calculateHeight(), TITLE_LAYOUT_Y_LANDSCAPE);

        } else {
            return scale(FragmentLayout.calculateHeight(), TITLE_LAYOUT_Y_PORTRAIT);
        }

    }


    /* * * * * LAYOUT SETUP  * * * * */

    @Override
    protected void onSetup() {

        int screenWidth = screenWidth();

        int titleY = calculateTitleLayoutY();
        int titleX = ValueID.PARTY_DETAIL_TITLE_LAYOUT_X.value();
        // The same inset applies on both sides, so the width is the screen minus twice the x
        // value: 1080 - 2 × 40 = 1000.
        int titleWidth = screenWidth - 2 * titleX;
        int titleHeight = ValueID.PARTY_DETAIL_TITLE_LAYOUT_HEIGHT.value();
        int titleTextHeight = titleHeight / 2;

        int infoHeight = ValueID.PARTY_DETAIL_INFO_HEIGHT.value();

        RectID.PARTY_DETAIL_TITLE_LAYOUT.set(
                titleX, titleY,
                titleWidth, titleHeight);

        // The title text is relative to the title layout and takes its upper half.
        RectID.PARTY_DETAIL_TITLE.set(
                0, 0,
                titleWidth, titleTextHeight);

        // The text layout starts one inset below the title block and takes MATCH height;
        // calculateTextStartY must mirror this y.
        RectID.PARTY_DETAIL_TEXT_LAYOUT.set(
                titleX, titleY + titleHeight + titleX,
                titleWidth, MATCH);

        RectID.PARTY_DETAIL_INFO.set(
                titleX, 0,
                titleWidth, infoHeight);


        TextID.PARTY_DETAIL_TITLE.padding(ValueID.PARTY_DETAIL_TEXT_PADDING, null);
        TextID.PARTY_DETAIL_TITLE.singleLine(true);

        TextID.PARTY_DETAIL_TEXT.padding(ValueID.PARTY_DETAIL_TEXT_PADDING);

    }


    /* * * * * UTILITY  * * * * */

    private static float getRatio() {

        float w = screenWidth();
        float h = screenHeight();

        float ratio = 1;

        if(w > 0) {
            ratio = h / w;
        }

        return ratio;

    }


}
