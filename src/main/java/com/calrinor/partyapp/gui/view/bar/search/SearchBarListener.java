/*
 * Callbacks from SearchBar: live text, a submitted search, and the clearing of non-empty text.
 */
package com.calrinor.partyapp.gui.view.bar.search;

public interface SearchBarListener {

	void onSearchBarInput(String searchPattern);

	void onSearchBarEvent(String searchPattern);

	void onSearchBarClear();
}
