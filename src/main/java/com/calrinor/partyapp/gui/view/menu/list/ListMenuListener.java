/*
 * Callback that ListMenu calls with itself and the item of the row that was clicked.
 */
package com.calrinor.partyapp.gui.view.menu.list;

public interface ListMenuListener {
	
	public void onListMenuItemClick(ListMenu source, ListMenuItem item);
}
