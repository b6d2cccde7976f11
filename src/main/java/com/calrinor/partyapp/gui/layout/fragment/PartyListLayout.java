/*
 * Lays out party list rows in two forms. The default entry has its title starting past the
 * thumbnail width and two icons stacked at the right edge. The highlighted entry has a thumbnail
 * pinned to the right edge and two icons side by side on the left. onSetup fills the date row,
 * both entry forms, the entry line and the text paddings in that order. The highlighted thumbnail
 * size is also cached in static fields for readers outside setup, and those getters return 0 until
 * a setup has run.
 */
package com.calrinor.partyapp.gui.layout.fragment;

import androidx.annotation.Keep;

import com.calrinor.partyapp.gui.layout.abs.PartyLayout;
import com.calrinor.partyapp.gui.layout.type.PaddingID;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.layout.type.ValueID;

@Keep public class PartyListLayout extends PartyLayout {


    /* * * * * PRIVATE STATIC FIELDS  * * * * */

    private static int thumbW = 0;
    private static int thumbH = 0;


    /* * * * * PUBLIC STATIC METHODS  * * * * */

    public static int getThumbnailWidth() {
        return thumbW;
    }

    public static int getThumbnailHeight() {
        return thumbH;
    }


    /**
     * Highlighted entries use the next size up: TEXT_SIZE_3 normally and TEXT_SIZE_4 when
     * highlighted. The subtitle and icon helpers follow the same one-step pattern.
     */
    public static int getTextSizeTitle(boolean highlighted) {

        ValueID id = ValueID.TEXT_SIZE_3;

        if(highlighted) {
            id = ValueID.TEXT_SIZE_4;
        }

        return id.value();

    }

    public static int getTextSizeSubtitle(boolean highlighted) {

        ValueID id = ValueID.TEXT_SIZE_2;

        if(highlighted) {
            id = ValueID.TEXT_SIZE_3;
        }

        return id.value();

    }

    public static int getTextSizeIcon(boolean highlighted) {

        ValueID id = ValueID.TEXT_SIZE_4;

        if(highlighted) {
            id = ValueID.TEXT_SIZE_5;
        }

        return id.value();

    }


    /* * * * * LAYOUT SETUP  * * * * */

    @Override
    protected void onSetup() {

        // DATE
        int dateH = ValueID.PARTY_LIST_DATE_HEIGHT.value();

        RectID.PARTY_LIST_ITEM_DATE.set(MATCH, dateH);
        int pad = ValueID.PARTY_LIST_DATE_PADDING.value();
        PaddingID.PARTY_LIST_ITEM_DATE.set(pad, 0, 0, 0);


        setupEntryDefault();
        setupEntryHighlighted();


        // ENTRY LINE
        int entryLineH = ValueID.PARTY_LIST_ENTRY_LINE_HEIGHT.value();

        RectID.PARTY_LIST_ITEM_ENTRY_LINE.set(MATCH, entryLineH);

        setupTextDefinitions();

    }


    private void setupEntryDefault() {

        int screenWidth = screenWidth();

        int defHeight = ValueID.PARTY_LIST_ENTRY_HEIGHT_1.value();
        int defMargin = ValueID.PARTY_LIST_ENTRY_MARGIN_1.value();
        int defThumbW = ValueID.PARTY_LIST_THUMB_WIDTH_1.value();
        int defThumbH = MATCH;

        // The title begins after the thumbnail width plus one margin: 120 + 16 = 136.
        int defTitleX = defThumbW + defMargin;
        int defTitleH = WRAP;

        int defTitleW = ValueID.PARTY_LIST_TITLE_WIDTH_1.value();
        int defSubTitleW = ValueID.PARTY_LIST_SUB_TITLE_WIDTH_1.value();
        int defSubTitleH = WRAP;


        // ITEM DEFAULT
        RectID.PARTY_LIST_ITEM_ENTRY_1.set(MATCH, defHeight);

        RectID.PARTY_LIST_ITEM_ENTRY_1_THUMBNAIL.set(defThumbW, defThumbH);

        RectID.PARTY_LIST_ITEM_ENTRY_1_TITLE.set(
                defTitleX, defMargin,
                defTitleW, defTitleH);

        RectID.PARTY_LIST_ITEM_ENTRY_1_SUBTITLE.set(
                defTitleX, 0,
                defSubTitleW, defSubTitleH);

        int defIconSize = ValueID.PARTY_LIST_ICON_SIZE_1.value();

        // The icon sits one margin in from the right edge: 1080 - 48 - 16 = 1016. The second icon
        // goes directly below it at y + size.
        int defIconX = screenWidth - defIconSize - defMargin;
        int defIconY = ValueID.PARTY_LIST_ICON_Y_1.value();

        RectID.PARTY_LIST_ITEM_ENTRY_1_ICON_1.set(defIconX, defIconY,
                defIconSize, defIconSize);

        RectID.PARTY_LIST_ITEM_ENTRY_1_ICON_2.set(defIconX, defIconY + defIconSize,
                defIconSize, defIconSize);

    }

    private void setupEntryHighlighted() {

        int screenWidth = screenWidth();

        int highHeight = ValueID.PARTY_LIST_ENTRY_HEIGHT_2.value();
        // The default margin is reused here as the top margin and as the gap at the right edge,
        // while MARGIN_2 is the left inset for text and icons.
        int highMarginTop = ValueID.PARTY_LIST_ENTRY_MARGIN_1.value();
        int highMarginSingle = ValueID.PARTY_LIST_ENTRY_MARGIN_2.value();
        int highThumbW = ValueID.PARTY_LIST_THUMB_WIDTH_2.value();
        int highThumbH = ValueID.PARTY_LIST_THUMB_HEIGHT_2.value();

        int highTitleX = highMarginSingle;
        int highTitleH = WRAP;

        int highSubTitleX = highMarginSingle;
        int highSubTitleH = WRAP;


        // ITEM HIGHLIGHTED
        RectID.PARTY_LIST_ITEM_ENTRY_2.set(MATCH, highHeight);

        int thumbY = highMarginTop;
        // The thumbnail is pinned to the right edge one top margin in: 1080 - 300 - 16 = 764.
        int thumbX = (screenWidth - highThumbW) - highMarginTop;

        // Cached so that getThumbnailWidth and getThumbnailHeight report the highlighted size
        // after setup.
        thumbW = highThumbW;
        thumbH = highThumbH;

        RectID.PARTY_LIST_ITEM_ENTRY_2_THUMBNAIL.set(thumbX, thumbY,
                highThumbW, highThumbH);


        int highIconSize = ValueID.PARTY_LIST_ICON_SIZE_2.value();

        RectID.PARTY_LIST_ITEM_ENTRY_2_ICON_1.set(highMarginSingle, highMarginTop,
                highIconSize, highIconSize);

        // The second icon sits directly to the right of the first, sharing its top margin.
        RectID.PARTY_LIST_ITEM_ENTRY_2_ICON_2.set(highMarginSingle + highIconSize, highMarginTop,
                highIconSize, highIconSize);


        // The text width runs from the left inset to one margin before the thumbnail: 764 - 16 -
        // 24 = 724.
        int textW = (thumbX - highMarginTop) - highMarginSingle;

        // The negative y pulls the title up by one top margin.
        RectID.PARTY_LIST_ITEM_ENTRY_2_TITLE.set(
                highTitleX, -highMarginTop,
                textW, highTitleH);

        RectID.PARTY_LIST_ITEM_ENTRY_2_SUBTITLE.set(
                highSubTitleX, 0,
                textW, highSubTitleH);

    }


    /**
     * Reuses the default entry margin as text padding for the subtitle and distance texts.
     */
    private void setupTextDefinitions() {

        int margin = ValueID.PARTY_LIST_ENTRY_MARGIN_1.value();

        TextID.PARTY_LIST_ITEM_ENTRY_SUBTITLE.padding(0, 0, 0, margin);
        TextID.PARTY_LIST_ITEM_ENTRY_DISTANCE.padding(0, 0, margin, margin);

    }

}
