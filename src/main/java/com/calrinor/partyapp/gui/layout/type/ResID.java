/*
 * Maps names to Android colour, colour-state-list and drawable resource ids, each tagged with a
 * UIResType saying which kind the id is. Values are looked up on demand through the application's
 * Resources. A plain colour is read once and cached, a state list is converted to a
 * CColorStateList once and cached, and a drawable is fetched anew on each call. Cached values live
 * in the enum constants, so they persist as long as the enum is loaded.
 */
package com.calrinor.partyapp.gui.layout.type;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.calrinor.cinder.gui.layout.type.UIRes;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.layout.type.UIResType;
import com.calrinor.cinder.gui.widget.paint.CColorStateList;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.app.PartyApplication;

/**
 * Enumeration of resources.
 */
public enum ResID implements UIResID {

  FLYER_BUTTON(UIResType.COLOR_STATE_LIST, R.color.flyer_button),
  LIST_MENU_ICON(UIResType.COLOR, R.color.main_menu_icon),
  LIST_MENU_TEXT(UIResType.COLOR, R.color.main_menu_text),
  LIST_MENU_DOT(UIResType.COLOR, R.color.main_menu_dot),

  MAIN_MENU_BUTTON(UIResType.COLOR_STATE_LIST, R.color.main_menu_info_button),

  POPUP_PRIVACY_TEXT_COLOR(UIResType.COLOR, R.color.privacy_text),
  POPUP_PRIVACY_BACKGROUND_COLOR(UIResType.COLOR, R.color.privacy_text_background),

  SEARCH_BAR_INPUT(UIResType.COLOR, R.color.search_bar_input),
  SEARCH_BAR_ICON(UIResType.COLOR, R.color.search_bar_icon),
  SEARCH_BAR_HINT(UIResType.COLOR, R.color.search_bar_hint),

  DETAIL_MENU_TEXT(UIResType.COLOR, R.color.detail_menu_text),

  FILTER_ENTRY_TITLE(UIResType.COLOR, R.color.filter_entry_title),
  FILTER_ENTRY_VALUE(UIResType.COLOR, R.color.filter_entry_value),
  FILTER_ENTRY_ICON(UIResType.COLOR, R.color.filter_entry_icon),
  FILTER_INPUT_TEXT(UIResType.COLOR, R.color.filter_input_text),
  FILTER_INPUT_HINT(UIResType.COLOR, R.color.filter_input_hint),
  FILTER_LIST_ENTRY_TEXT(UIResType.COLOR, R.color.filter_list_entry_text),
  FILTER_LIST_ENTRY_ICON(UIResType.COLOR, R.color.filter_list_entry_icon),

  TOP_BAR_BUTTON(UIResType.COLOR_STATE_LIST, R.color.top_bar_button),
  TOP_BAR_TEXT(UIResType.COLOR_STATE_LIST, R.color.side_top_bar_text),
  TOP_BAR_TITLE(UIResType.COLOR, R.color.top_bar_title),

  VOUCHER_POPUP_TEXT(UIResType.COLOR, R.color.voucher_popup_text),
  VOUCHER_POPUP_BUTTON_TEXT(UIResType.COLOR, R.color.voucher_popup_button_text),
  VOUCHER_POPUP_BUTTON(UIResType.DRAWABLE, R.drawable.voucher_popup_button),

  PARTY_DETAIL_TITLE(UIResType.COLOR, R.color.party_detail_title),
  PARTY_DETAIL_TEXT(UIResType.COLOR, R.color.party_detail_text),
  PARTY_DETAIL_INFO(UIResType.COLOR_STATE_LIST, R.color.party_detail_info),
  PARTY_LIST_INFO(UIResType.COLOR, R.color.party_list_info),
  PARTY_LIST_DATE_TEXT(UIResType.COLOR, R.color.party_list_date_text),

  VOUCHER_FRAGMENT_TITLE(UIResType.COLOR, R.color.voucher_fragment_title),
  VOUCHER_FRAGMENT_TEXT(UIResType.COLOR, R.color.voucher_fragment_text),
  VOUCHER_REDEEM(UIResType.COLOR_STATE_LIST, R.color.voucher_redeem),
  VOUCHER_BUTTON_BACKGROUND(UIResType.COLOR, R.color.voucher_button_background),
  VOUCHER_INFO(UIResType.COLOR, R.color.voucher_info),
  ;

  /**
   * Tells callers which accessor matches the id; the accessors themselves never check it.
   */
  private final UIResType type;

  private final int id;

  /**
   * color is only meaningful once loaded is true; a separate flag is needed because 0 is itself a
   * legal colour value (transparent black).
   */
  private int color;
  private CColorStateList colors;
  private boolean loaded;


  ResID(@NonNull UIResType type, int id) {

    this.type = type;
    this.id = id;
  }


  @NonNull
  @Override
  public UIResType type() {
    return type;
  }


  @Override
  public int color() {

    // The first call reads the colour and sets loaded, so later calls skip the Resources lookup
    // and keep returning that first value.
    if (!this.loaded) {
      this.color = ResourcesCompat.getColor(resources(), id, null);
      this.loaded = true;
    }

    return this.color;
  }


  @Override
  public CColorStateList colors() {

    // Null means the list has not been built yet; if the factory returns null, the next call tries
    // again.
    if (this.colors == null) {
      this.colors = CColorStateList.fromAndroidColorStateList(id);
    }

    return this.colors;
  }


  @Override
  public Drawable drawable() {

    // Not cached, so each call goes to Resources for this id.
    return ResourcesCompat.getDrawable(resources(), id, null);
  }


  @Override
  public UIRes data() {

    // No UIRes payload is held here; this enum supplies values through color(), colors() and
    // drawable() instead.
    return null;
  }


  /**
   * Goes through the application singleton rather than a Context argument, so color() and
   * drawable() need that instance to be available when they are called.
   */
  private static Resources resources() {

    return PartyApplication.getInstance().getResources();
  }
}
