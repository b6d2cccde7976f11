/*
 * Named layout rectangles, each constant wrapping one UIRect that is created with the enum and
 * kept for as long as it is loaded. The first four constants fix width and height to the Android
 * MATCH_PARENT and WRAP_CONTENT sizing flags at construction. All later ones keep whatever a new
 * UIRect holds until set is called. Because the UIRect is shared, a set on a constant changes the
 * rectangle that every holder of data() sees.
 */
package com.calrinor.partyapp.gui.layout.type;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calrinor.cinder.gui.layout.type.UIRect;
import com.calrinor.cinder.gui.layout.type.UIRectID;

/**
 * Enumeration of rectangles.
 */
public enum RectID implements UIRectID {

  /**
   * Width comes first, then height: MATCH_WRAP fills the parent horizontally and wraps its content
   * vertically, and WRAP_MATCH does the reverse.
   */
  MATCH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
  WRAP(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT),
  MATCH_WRAP(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
  WRAP_MATCH(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT),

  // Side Menu ..........................................................................

  SLIDE_OUTER_LAYOUT,
  SLIDE_MENU_LAYOUT_L,
  SLIDE_MENU_LAYOUT_R,
  SLIDE_MAIN_LAYOUT,

  LIST_MENU_ENTRY,
  LIST_MENU_ICON,
  LIST_MENU_DOT,
  LIST_MENU_LINE,

  MAIN_MENU_LAYOUT,
  MAIN_MENU_FOOTER,

  SIDE_MENU_LAYOUT,
  SIDE_SWITCH_LAYOUT,
  SIDE_TOP_BAR_LAYOUT,
  SIDE_TOP_BAR_ICON,

  // Filter Fragment ....................................................................

  FILTER_ENTRY_OUTER,
  FILTER_ENTRY_INNER,
  FILTER_ENTRY_ICON,
  FILTER_ENTRY_LINE,

  FILTER_LIST_INPUT,
  FILTER_LIST_FOOTER,
  FILTER_LIST_ENTRY_LINE,

  // Top Bar .................................................................................

  TOP_BAR_LAYOUT,
  TOP_BAR_TITLE,
  TOP_BAR_BUTTON,

  // Search Bar ........................................................................

  SEARCH_BAR,
  SEARCH_BAR_ICON,
  SEARCH_BAR_INPUT,
  SEARCH_BAR_OVERLAY_HINT,

  // Party List ..................................................................

  FRAGMENT_VIEW_LAYOUT,
  PARTY_LIST_ITEM_DATE,

  PARTY_LIST_ITEM_ENTRY_LINE,
  PARTY_LIST_ITEM_ENTRY_1,
  PARTY_LIST_ITEM_ENTRY_1_THUMBNAIL,
  PARTY_LIST_ITEM_ENTRY_1_TITLE,
  PARTY_LIST_ITEM_ENTRY_1_SUBTITLE,
  PARTY_LIST_ITEM_ENTRY_1_ICON_1,
  PARTY_LIST_ITEM_ENTRY_1_ICON_2,
  PARTY_LIST_ITEM_ENTRY_2,
  PARTY_LIST_ITEM_ENTRY_2_THUMBNAIL,
  PARTY_LIST_ITEM_ENTRY_2_TITLE,
  PARTY_LIST_ITEM_ENTRY_2_SUBTITLE,
  PARTY_LIST_ITEM_ENTRY_2_ICON_1,
  PARTY_LIST_ITEM_ENTRY_2_ICON_2,

  // Party Detail ...................................................................

  PARTY_DETAIL_TITLE_LAYOUT,
  PARTY_DETAIL_TITLE,
  PARTY_DETAIL_TEXT_LAYOUT,
  PARTY_DETAIL_INFO,
  PARTY_IMAGE_SHARE_BUTTON,

  // Party Voucher Fragment ............................................................

  PARTY_VOUCHER_IMAGE,
  PARTY_VOUCHER_TITLE_LAYOUT,
  PARTY_VOUCHER_TEXT,
  PARTY_VOUCHER_BUTTON,
  PARTY_VOUCHER_INFO,

  // Party Flyer Fragment ..............................................................

  FLYER_LAYOUT,
  FLYER_BUTTON,
  FLYER_IMAGE,
  FLYER_INDICATOR,

  // Party Popups .................................................................................

  POPUP_LAYOUT,
  POPUP_SCROLL,

  VOUCHER_POPUP_LAYOUT,
  VOUCHER_POPUP_TITLE,
  VOUCHER_POPUP_TEXT,
  VOUCHER_POPUP_INFO,
  VOUCHER_POPUP_ICON,
  VOUCHER_POPUP_BUTTON_L,
  VOUCHER_POPUP_BUTTON_R,
  ;

  /**
   * Java runs field initialisers before a constructor body, so each constant has its UIRect before
   * either constructor writes into it.
   */
  private final UIRect data = new UIRect();


  /**
   * Leaves the UIRect exactly as its own constructor made it.
   */
  RectID() {

  }


  /**
   * Only the size is written here; the position stays as the new UIRect had it.
   */
  RectID(int width, int height) {

    data.set(width, height);
  }


  /**
   * Position and size; the two-argument overload below sets only the width and height.
   */
  public void set(int x, int y, int width, int height) {

    data.set(x, y, width, height);
  }


  /**
   * Forwards to the same two-argument UIRect.set that the sized constructor uses, so MATCH or WRAP
   * can also be resized at runtime.
   */
  public void set(int width, int height) {

    data.set(width, height);
  }


  /**
   * Returns the shared instance itself, so a caller that modifies it changes the constant for
   * everyone.
   */
  @NonNull
  @Override
  public UIRect data() {

    return data;
  }
}
