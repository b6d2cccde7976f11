/*
 * Each constant owns one mutable UIPadding for the enum's lifetime, so set changes what every
 * holder of data() sees.
 */
package com.calrinor.partyapp.gui.layout.type;

import androidx.annotation.NonNull;

import com.calrinor.cinder.gui.layout.type.UIPadding;
import com.calrinor.cinder.gui.layout.type.UIPaddingID;

/**
 * Enumeration of paddings.
 */
public enum PaddingID implements UIPaddingID {

  SLIDE_MENU_FRAGMENT,
  FILTER_ENTRY,
  TOP_BAR_BUTTONS,
  PARTY_LIST_ITEM_DATE,
  ;

  private final UIPadding data = new UIPadding();


  /**
   * set(8, 4) passes 8, 4, 8, 4 as left, top, right, bottom.
   */
  public void set(int horizontal, int vertical) {

    data.set(horizontal, vertical, horizontal, vertical);
  }


  public void set(int left, int top, int right, int bottom) {

    data.set(left, top, right, bottom);
  }


  @NonNull
  @Override
  public UIPadding data() {

    return data;
  }
}
