/*
 * Callback a FilterEntry invokes with its filter id when the row is clicked.
 */
package com.calrinor.partyapp.gui.view.menu.side.filter;

import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;

public interface FilterEntryListener
{
    void onFilterEntryClick (FilterID id);
}
