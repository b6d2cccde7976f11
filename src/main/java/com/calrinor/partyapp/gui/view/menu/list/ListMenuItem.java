/*
 * Lists every menu entry, each pairing an icon string with a label string that ListMenu shows in a
 * row. Several entries share the same icon.
 */
package com.calrinor.partyapp.gui.view.menu.list;

import com.calrinor.partyapp.R;

public enum ListMenuItem {
	
	EVENTS(R.string.icon_music,
			R.string.list_menu_events),
	VENUES(R.string.icon_home,
			R.string.list_menu_venues),
	VOUCHERS(R.string.icon_gift,
			R.string.list_menu_vouchers),
	MY_EVENTS(R.string.icon_star,
			R.string.list_menu_my_events),
	MY_VENUES(R.string.icon_star,
			R.string.list_menu_my_venues),
	TUTORIAL(R.string.icon_light_bulb_o,
			R.string.how_to_use),
	
	ROUTE(R.string.icon_compass,
			R.string.list_menu_route),
	CALENDAR(R.string.icon_calendar,
			R.string.list_menu_calendar),
	SHARE(R.string.icon_share_square,
			R.string.list_menu_share),
	FACEBOOK(R.string.icon_facebook_square,
			R.string.list_menu_facebook),
	FAVORITE(R.string.icon_star,
			R.string.list_menu_favorite),
	NO_FAVORITE(R.string.icon_star_o,
			R.string.list_menu_no_favorite);

	/**
	 * A string resource, not a drawable: ListMenu sets it as the text of the icon TextView.
	 */
	public final int iconResID;
	public final int textResID;
	
	private ListMenuItem(int iconResID, int textResID) {
		this.iconResID = iconResID;
		this.textResID = textResID;
	}
}
