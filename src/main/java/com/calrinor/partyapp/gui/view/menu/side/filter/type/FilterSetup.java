/*
 * Lists the filters shown for each pairing of FilterGroup and FilterArea; the order of ids is the
 * order in which GlobalFilterFragment lays out the rows.
 */
package com.calrinor.partyapp.gui.view.menu.side.filter.type;

public enum FilterSetup {
    EVENT_LOCAL(FilterID.RADIUS),
    EVENT_GLOBAL(FilterID.COUNTRY, FilterID.CITY, FilterID.VENUE, FilterID.DATE_FROM, FilterID.DATE_UNTIL),
    VENUE_LOCAL(FilterID.RADIUS),
    VENUE_GLOBAL(FilterID.COUNTRY, FilterID.CITY, FilterID.VENUE);

    public final FilterID[] ids;

    FilterSetup(FilterID... ids) {
        this.ids = ids;
    }

    /**
     * Returns null when either argument is null; for example EVENTS with GLOBAL yields
     * EVENT_GLOBAL, whose five ids run from COUNTRY to DATE_UNTIL.
     */
    public static FilterSetup get(final FilterGroup filterGroup, final FilterArea filterArea) {
        if (filterGroup != null && filterArea != null) {
            switch (filterGroup) {
                case EVENTS:
                    switch (filterArea) {
                        case LOCAL:
                            return EVENT_LOCAL;
                        case GLOBAL:
                            return EVENT_GLOBAL;
                    }
                    ;
                    break;
                case VENUES:
                    switch (filterArea) {
                        case LOCAL:
                            return VENUE_LOCAL;
                        case GLOBAL:
                            return VENUE_GLOBAL;
                    }
                    ;
                    break;
            }
        }
        return null;
    }
}
