/*
 * Kind of input a filter takes; GlobalFilterFragment switches on it when an entry is clicked.
 */
package com.calrinor.partyapp.gui.view.menu.side.filter.type;

public enum FilterType {
    LIST, DATE, TEXT
}
