/*
 * Every filter the side menu can show, each carrying its input kind, a title string and a string
 * resource for the top bar.
 */
package com.calrinor.partyapp.gui.view.menu.side.filter.type;

import com.calrinor.partyapp.R;

public enum FilterID {
    RADIUS(FilterType.LIST, R.string.filter_title_radius, R.string.side_top_bar_radius),
    /**
     * DATE and TEXT filters pass 0 for topBarResID, while every LIST filter names a top bar
     * string.
     */
    DATE_FROM(FilterType.DATE, R.string.filter_title_date_from, 0),
    DATE_UNTIL(FilterType.DATE, R.string.filter_title_date_until, 0),
    TEXT_SEARCH(FilterType.TEXT, R.string.filter_title_text_search, 0),
    COUNTRY(FilterType.LIST, R.string.filter_title_country, R.string.side_top_bar_country),
    CITY(FilterType.LIST, R.string.filter_title_city, R.string.side_top_bar_city),
    VENUE(FilterType.LIST, R.string.filter_title_venue, R.string.side_top_bar_venue);

    public final FilterType type;
    public final int titleResID;
    public final int topBarResID;

    FilterID(FilterType type, int titleResID, int topBarResID) {
        this.type = type;
        this.titleResID = titleResID;
        this.topBarResID = topBarResID;
    }
}
