/*
 * Search scope, local or global, used with FilterGroup to choose a FilterSetup.
 */
package com.calrinor.partyapp.gui.view.menu.side.filter.type;

public enum FilterArea {
    LOCAL, GLOBAL
}
