/*
 * Decides which items a filter list offers and whether that list can be opened. The constructor
 * reads the chosen country and city from FilterContext once and sets the valid flag. getItems then
 * asks DataHandler or VenueDataHandler for the list on every call, returning null when a needed
 * selection or the data is missing.
 */
package com.calrinor.partyapp.gui.view.menu.side.filter;

import com.calrinor.partyapp.gui.context.FilterContext;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;
import com.calrinor.partyapp.sys.data.DataHandler;
import com.calrinor.partyapp.sys.data.VenueCountry;
import com.calrinor.partyapp.sys.data.VenueDataHandler;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;

import java.util.List;

public class FilterListProvider
{
    private final FilterID id;
    private final KeyValueItem country;
    private final KeyValueItem city;
    private final boolean valid;

    /**
     * The id must not be null, because a switch on a null enum throws NullPointerException.
     */
    public FilterListProvider (FilterID id) {
        FilterContext context = FilterContext.getInstance();
        this.id = id;

        switch (id) {
            case COUNTRY:
            case RADIUS:
                this.city = null;
                this.country = null;
                valid = true;
                break;

            // Cities and venues need a chosen country; a venue list also works without a city.
            case CITY:
                this.city = null;
                this.country = context.getValue (FilterID.COUNTRY);
                valid = (country != null);
                break;

            case VENUE:
                this.country = context.getValue (FilterID.COUNTRY);
                this.city = context.getValue (FilterID.CITY);
                valid = (country != null);
                break;

            default:
                this.city = null;
                this.country = null;
                valid = false;
                break;
        }
    }

    public FilterID getId() {
        return id;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Fetches the list again on every call and returns null for a null list or an index outside
     * it, for example index 3 of a three-item list.
     */
    public KeyValueItem item (int index) {
        List<? extends KeyValueItem> list = getItems();
        if ((list != null) && (index >= 0) && (index < list.size()))
            return list.get (index);
        return null;
    }

    public List<? extends KeyValueItem> getItems() {
        DataHandler dataHandler = DataHandler.getInstance();

        switch (id)
        {
            case COUNTRY:
                return dataHandler.getCountries();

            case CITY:
                if (country != null)
                    return dataHandler.getCities (country.getKey());
                break;

            case RADIUS:
                return dataHandler.getRadiusList();

            case VENUE:
                if (country != null) {
                    VenueDataHandler venueDataHandler = VenueDataHandler.getInstance();
                    VenueCountry venueCountry = venueDataHandler.getCountry (country.getKey());
                    if (venueCountry != null) {
                        // Without a chosen city, null is passed as the city key.
                        if (city != null)
                            return venueCountry.getVenues (city.getKey());
                        else
                            return venueCountry.getVenues (null);
                    }
                }
                break;

            default:
                break;
        }
        return null;
    }
}
