/*
 * Text styles for views: each constant builds one UIText at class initialisation, holding a font,
 * a colour resource, a size value and an Android Gravity mask. Colours and sizes are held as
 * references to ResID and ValueID constants, and several are shared, such as ResID.TOP_BAR_BUTTON
 * for SIDE_TOP_BAR_ICON, TOP_BAR_BUTTON and PARTY_IMAGE_SHARE_BUTTON. The constructor sets no
 * padding, background or single-line mode. The mutator methods write those later into the shared
 * UIText, and every holder of data() sees the writes.
 */
package com.calrinor.partyapp.gui.layout.type;

import android.view.Gravity;

import androidx.annotation.NonNull;

import com.calrinor.cinder.gui.layout.LayoutConstants;
import com.calrinor.cinder.gui.layout.type.UIFontID;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.layout.type.UIText;
import com.calrinor.cinder.gui.layout.type.UITextID;
import com.calrinor.cinder.gui.layout.type.UIValueID;
import com.calrinor.partyapp.gui.activity.type.FontID;

/**
 * Enumeration of texts.
 */
public enum TextID implements UITextID, LayoutConstants {

  LIST_MENU_ICON(
      FontID.ICON, ResID.LIST_MENU_ICON, ValueID.ICON_SIZE_3, Gravity.START | Gravity.CENTER_VERTICAL
  ),
  LIST_MENU_TEXT(
      FontID.REGULAR, ResID.LIST_MENU_TEXT, ValueID.TEXT_SIZE_3, Gravity.START | Gravity.CENTER_VERTICAL
  ),
  LIST_MENU_DOT(
      FontID.ICON, ResID.LIST_MENU_DOT, ValueID.ICON_SIZE_1, Gravity.CENTER
  ),
  MAIN_MENU_INFO_BUTTON(
      FontID.REGULAR, ResID.MAIN_MENU_BUTTON, ValueID.TEXT_SIZE_2, Gravity.CENTER
  ),

  SIDE_TOP_BAR_ICON(
      FontID.ICON, ResID.TOP_BAR_BUTTON, ValueID.ICON_SIZE_4, Gravity.CENTER
  ),
  SIDE_TOP_BAR_TEXT(
      FontID.REGULAR, ResID.TOP_BAR_TEXT, ValueID.TEXT_SIZE_4, Gravity.CENTER
  ),

  FILTER_ENTRY_TITLE(
      FontID.REGULAR, ResID.FILTER_ENTRY_TITLE, ValueID.TEXT_SIZE_1, Gravity.START | Gravity.TOP
  ),
  FILTER_ENTRY_VALUE(
      FontID.REGULAR, ResID.FILTER_ENTRY_VALUE, ValueID.TEXT_SIZE_5, Gravity.START | Gravity.BOTTOM
  ),
  FILTER_ENTRY_ICON(
      FontID.ICON, ResID.FILTER_ENTRY_ICON, ValueID.ICON_SIZE_5, Gravity.CENTER
  ),
  FILTER_LIST_INPUT(
      FontID.REGULAR, ResID.FILTER_INPUT_TEXT, ValueID.TEXT_SIZE_5, Gravity.START | Gravity.CENTER_VERTICAL
  ),
  FILTER_LIST_ENTRY_TEXT(
      FontID.REGULAR, ResID.FILTER_LIST_ENTRY_TEXT, ValueID.TEXT_SIZE_5, Gravity.START | Gravity.CENTER_VERTICAL
  ),
  FILTER_LIST_ENTRY_ICON(
      FontID.ICON, ResID.FILTER_LIST_ENTRY_ICON, ValueID.ICON_SIZE_1, Gravity.CENTER
  ),

  DETAIL_MENU_TEXT(
      FontID.REGULAR, ResID.DETAIL_MENU_TEXT, ValueID.TEXT_SIZE_3, Gravity.START | Gravity.TOP
  ),

  TOP_BAR_TITLE(
      FontID.REGULAR, ResID.TOP_BAR_TITLE, ValueID.TEXT_SIZE_5, Gravity.CENTER
  ),
  TOP_BAR_BUTTON(
      FontID.ICON, ResID.TOP_BAR_BUTTON, ValueID.TEXT_SIZE_5, Gravity.CENTER
  ),
  SEARCH_BAR_INPUT(
      FontID.REGULAR, ResID.SEARCH_BAR_INPUT, ValueID.TEXT_SIZE_3, Gravity.START | Gravity.CENTER_VERTICAL
  ),
  SEARCH_BAR_ICON(
      FontID.ICON, ResID.SEARCH_BAR_ICON, ValueID.ICON_SIZE_2, Gravity.CENTER
  ),
  SEARCH_BAR_HINT(
      FontID.REGULAR, ResID.SEARCH_BAR_HINT, ValueID.TEXT_SIZE_3, Gravity.CENTER
  ),
  PARTY_LIST_INFO(
      FontID.REGULAR, ResID.PARTY_LIST_INFO, ValueID.TEXT_SIZE_2, Gravity.CENTER
  ),
  PARTY_LIST_ITEM_DATE(
      FontID.MEDIUM, ResID.PARTY_LIST_DATE_TEXT, ValueID.TEXT_SIZE_4, Gravity.START | Gravity.CENTER_VERTICAL
  ),
  /**
   * For these three list-entry styles, font is stored as null and null is passed to data.color.
   * The icon entry below and VOUCHER_POPUP_ICON pass null for colour only, so code reading data()
   * must allow for null in those fields.
   */
  PARTY_LIST_ITEM_ENTRY_TITLE(
      null, null, ValueID.TEXT_SIZE_3, Gravity.START | Gravity.CENTER_VERTICAL
  ),
  PARTY_LIST_ITEM_ENTRY_SUBTITLE(
      null, null, ValueID.TEXT_SIZE_2, Gravity.START | Gravity.CENTER_VERTICAL
  ),
  PARTY_LIST_ITEM_ENTRY_DISTANCE(
      null, null, ValueID.TEXT_SIZE_2, Gravity.END | Gravity.CENTER_VERTICAL
  ),
  PARTY_LIST_ITEM_ENTRY_ICON(
      FontID.ICON, null, ValueID.TEXT_SIZE_4, Gravity.NO_GRAVITY
  ),

  PARTY_DETAIL_TITLE(
      FontID.MEDIUM, ResID.PARTY_DETAIL_TITLE, ValueID.TEXT_SIZE_4, Gravity.START | Gravity.CENTER_VERTICAL
  ),
  PARTY_DETAIL_TEXT(
      FontID.REGULAR, ResID.PARTY_DETAIL_TEXT, ValueID.TEXT_SIZE_3, Gravity.START | Gravity.TOP
  ),
  PARTY_DETAIL_INFO(
      FontID.REGULAR, ResID.PARTY_DETAIL_INFO, ValueID.TEXT_SIZE_6, Gravity.CENTER
  ),
  PARTY_IMAGE_SHARE_BUTTON(
      FontID.ICON, ResID.TOP_BAR_BUTTON, ValueID.TEXT_SIZE_9, Gravity.CENTER
  ),

  PARTY_VOUCHER_TITLE(
      FontID.MEDIUM, ResID.VOUCHER_FRAGMENT_TITLE, ValueID.TEXT_SIZE_2, Gravity.CENTER
  ),
  PARTY_VOUCHER_TEXT(
      FontID.MEDIUM, ResID.VOUCHER_FRAGMENT_TEXT, ValueID.TEXT_SIZE_2, Gravity.CENTER
  ),
  PARTY_VOUCHER_BUTTON(
      FontID.MEDIUM, ResID.VOUCHER_REDEEM, ValueID.TEXT_SIZE_9, Gravity.CENTER
  ),
  PARTY_VOUCHER_INFO(
      FontID.REGULAR, ResID.VOUCHER_INFO, ValueID.TEXT_SIZE_0, Gravity.CENTER
  ),

  FLYER_BUTTON(
      FontID.REGULAR, ResID.FLYER_BUTTON, ValueID.TEXT_SIZE_4, Gravity.CENTER
  ),
  PRIVACY_TEXT(
      FontID.REGULAR, ResID.POPUP_PRIVACY_TEXT_COLOR, ValueID.TEXT_SIZE_2, Gravity.START | Gravity.TOP
  ),

  VOUCHER_POPUP_TITLE(
      FontID.REGULAR, ResID.VOUCHER_POPUP_TEXT, ValueID.TEXT_SIZE_6, Gravity.CENTER
  ),
  VOUCHER_POPUP_TEXT(
      FontID.MEDIUM, ResID.VOUCHER_POPUP_TEXT, ValueID.TEXT_SIZE_6, Gravity.CENTER
  ),
  VOUCHER_POPUP_INFO(
      FontID.REGULAR, ResID.VOUCHER_POPUP_TEXT, ValueID.TEXT_SIZE_4, Gravity.CENTER
  ),
  VOUCHER_POPUP_ICON(
      FontID.ICON, null, ValueID.ICON_SIZE_6, Gravity.CENTER
  ),
  VOUCHER_POPUP_BUTTON(
      FontID.REGULAR, ResID.VOUCHER_POPUP_BUTTON_TEXT, ValueID.TEXT_SIZE_5, Gravity.CENTER
  ),
  ;

  /**
   * Created for each constant before the constructor body runs, which is why the constructor can
   * write straight into it.
   */
  private final UIText data = new UIText();


  /**
   * colors goes through data.color(), while font, size and gravity are assigned directly; the
   * gravity mask is stored as given, for example START | CENTER_VERTICAL.
   */
  TextID(UIFontID font, UIResID colors, UIValueID size, int gravity) {

    data.font = font;
    data.color(colors);
    data.size = size;
    data.gravity = gravity;
  }


  /**
   * A null value leaves the current padding untouched, unlike the two-argument form, which turns
   * null into 0.
   */
  public void padding(ValueID all) {

    if (all != null) {
      padding(all.value());
    }
  }


  public void padding(ValueID h, ValueID v) {

    // With h null and a v whose value() is 6, this becomes padding(0, 6), that is 0, 6, 0, 6 as
    // left, top, right, bottom, clearing any earlier horizontal padding.
    int hv = h == null ? 0 : h.value();
    int vv = v == null ? 0 : v.value();

    padding(hv, vv);
  }


  /**
   * Applies the same amount to all four sides: padding(4) gives 4, 4, 4, 4.
   */
  public void padding(int pad) {

    padding(pad, pad, pad, pad);
  }


  /**
   * Horizontal goes to left and right, vertical to top and bottom.
   */
  public void padding(int horizontal, int vertical) {

    padding(horizontal, vertical, horizontal, vertical);
  }


  /**
   * Every padding overload funnels into this one; the argument order is left, top, right, bottom.
   */
  public void padding(int left, int top, int right, int bottom) {

    data.padding(left, top, right, bottom);
  }


  /**
   * Stores the ResID reference on the shared UIText, and a null argument is stored as given.
   */
  public void background(ResID background) {

    data.background = background;
  }


  /**
   * Once set, the flag applies to every reader of this constant's data().
   */
  public void singleLine(boolean singleLine) {

    data.singleLine = singleLine;
  }


  /**
   * Returns the shared UIText itself, not a copy.
   */
  @NonNull
  @Override
  public UIText data() {

    return data;
  }
}
