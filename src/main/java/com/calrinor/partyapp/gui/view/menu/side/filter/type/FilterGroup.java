/*
 * Kind of result being filtered; paired with FilterArea to choose a FilterSetup.
 */
package com.calrinor.partyapp.gui.view.menu.side.filter.type;

public enum FilterGroup {
    EVENTS, VENUES
}
