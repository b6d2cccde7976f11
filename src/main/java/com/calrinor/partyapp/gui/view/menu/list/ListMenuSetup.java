/*
 * Fixed item lists for each kind of menu; ListMenu.setup makes one row per entry, in this order.
 */
package com.calrinor.partyapp.gui.view.menu.list;

public enum ListMenuSetup {
	
	MAIN_MENU(
			ListMenuItem.EVENTS,
			ListMenuItem.VENUES,
			ListMenuItem.VOUCHERS,
			ListMenuItem.MY_EVENTS,
			ListMenuItem.MY_VENUES
	),
	
	EVENT_MENU(
			ListMenuItem.ROUTE,
			ListMenuItem.CALENDAR,
			ListMenuItem.SHARE,
			ListMenuItem.FACEBOOK,
			ListMenuItem.NO_FAVORITE
	),

	VENUE_MENU(
			ListMenuItem.ROUTE,
			ListMenuItem.SHARE,
			ListMenuItem.FACEBOOK
	);
	
	/**
	 * The varargs array is kept as it is, so writing to it changes every menu built from this
	 * setup later on.
	 */
	public final ListMenuItem[] items;
	
	private ListMenuSetup(ListMenuItem... items) {
		this.items = items;
	}
}
