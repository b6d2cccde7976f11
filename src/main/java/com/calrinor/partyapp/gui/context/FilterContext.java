/*
 * Holds one shared set of party filter values keyed by FilterID, plus a LOCAL or GLOBAL area, and
 * turns them into a PartyURL for event or venue requests. setValue keeps dependent entries
 * consistent: a country resets city and venue, a city resets venue, and a venue pulls in its own
 * city. setDate keeps DATE_FROM no later than DATE_UNTIL. Every change stamps updatedAt, which
 * getUpdatedAt exposes. The URL builders read keys through getKey, so a missing entry becomes a
 * null parameter, and they take the position from GeoContext.
 */
package com.calrinor.partyapp.gui.context;

import com.calrinor.partyapp.app.PartyConstants;
import com.calrinor.partyapp.gui.context.geo.GPSLocation;
import com.calrinor.partyapp.gui.context.geo.GeoContext;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterArea;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterGroup;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;
import com.calrinor.partyapp.sys.data.DataHandler;
import com.calrinor.partyapp.sys.data.json.JSONCity;
import com.calrinor.partyapp.sys.data.json.JSONVenue;
import com.calrinor.partyapp.sys.data.type.DateItem;
import com.calrinor.partyapp.sys.data.type.Radius;
import com.calrinor.partyapp.sys.data.util.DataUtil;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;
import com.calrinor.partyapp.sys.rest.handler.party.PartyURL;
import com.calrinor.partyapp.sys.util.DateUtil;

import java.util.HashMap;

/**
 * Singleton: Holds the party filter used to request all party items
 * **/
public class FilterContext extends DataUtil {

	private static final FilterContext INSTANCE = new FilterContext();

	private final HashMap<FilterID, KeyValueItem> values = new HashMap<>();
	private long updatedAt;
	private FilterArea filterArea = FilterArea.LOCAL;

	private FilterContext() {
		// Default Filter Settings
		setValue(FilterID.RADIUS, Radius.M_10000);
		values.put(FilterID.CITY, JSONCity.ALL_CITIES);
		values.put(FilterID.VENUE, JSONVenue.ALL_VENUES);
		long millis = System.currentTimeMillis();
		values.put(FilterID.DATE_FROM, new DateItem(DateUtil.getCalendar(millis)));
		// Uses the same millis as DATE_FROM, offset through
		// PartyConstants.DEFAULT_DATE_RANGE_IN_DAYS, so both dates start from one instant.
		values.put(FilterID.DATE_UNTIL, new DateItem(DateUtil.getCalendar(millis, PartyConstants.DEFAULT_DATE_RANGE_IN_DAYS)));
	}

	public static FilterContext getInstance() {
		return INSTANCE;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	public FilterArea getFilterArea() {
		return filterArea;
	}

	public void setFilterArea(FilterArea filterArea) {
		this.filterArea = filterArea;
	}

	public KeyValueItem getValue(FilterID id) {
		if (id != null) {
			return values.get(id);
		}
		return null;
	}

	/**
	 * True only when an item is stored and its key is non-null, so a stored item whose key is null
	 * counts as absent.
	 */
	public boolean hasValue(FilterID id) {
		return (getKey(id) != null);
	}

	public String getCountryCode() {
		return getKey(FilterID.COUNTRY);
	}

	public void setValue(FilterID id, KeyValueItem value) {
		// id must be non-null, since switching on a null enum throws NullPointerException, unlike
		// the getters, which return null.
		switch (id) {
			case COUNTRY:
				// Reset succeeding values; DateItems should not be reset
				values.put(FilterID.CITY, JSONCity.ALL_CITIES);
				values.put(FilterID.VENUE, JSONVenue.ALL_VENUES);
				if (value != null) {
					// Asks DataHandler to load the cities for the new country key; a null value
					// still clears city and venue but requests nothing.
					DataHandler.getInstance().requestCities(value.getKey());
				}
				break;
			case CITY:
				// New City => New Venues to choose from
				values.put(FilterID.VENUE, JSONVenue.ALL_VENUES);
				break;
			case VENUE:
				// A VENUE value must be a non-null JSONVenue; its city is looked up under the
				// current country and replaces CITY only if found.
				String city = ((JSONVenue)value).getCity();
				KeyValueItem newCity = DataHandler.getInstance().getCity(getCountryCode(), city);
				if (newCity != null) {
					values.put(FilterID.CITY, newCity);
				}
				break;
			default:
				break;
		}

		// A null value is stored as is, and hasValue then reports it as absent.
		values.put(id, value);
		updated();
	}

	public void setDate(FilterID id, int year, int month, int day) {
		if (id != null) {
			DateItem dateItem = getDate(id);

			// An existing DateItem is changed in place, so every holder of that object sees the
			// new date; if none is stored, or the stored value is not a DateItem, a new item takes
			// the slot.
			if (dateItem != null) {
				dateItem.set(year, month, day);
			} else {
				dateItem = new DateItem(year, month, day);
				values.put(id, dateItem);
			}

			switch (id) {
				case DATE_FROM:
					DateItem toDate = getDate(FilterID.DATE_UNTIL);
					// Example: setting DATE_FROM later than DATE_UNTIL moves DATE_UNTIL to the
					// same instant, so the range collapses to one point instead of inverting; the
					// DATE_UNTIL case below mirrors this.
					if ((toDate != null) && (toDate.getMillis() < dateItem.getMillis())) {
						toDate.set(dateItem.getMillis());
					}
					break;
				case DATE_UNTIL:
					DateItem fromDate = getDate(FilterID.DATE_FROM);
					if ((fromDate != null) && (fromDate.getMillis() > dateItem.getMillis())) {
						fromDate.set(dateItem.getMillis());
					}
					break;
				default:
					break;
			}
			updated();
		}
	}

	public DateItem getDate(FilterID id) {
		if (id != null) {
			KeyValueItem item = getValue(id);
			if (item instanceof DateItem) {
				return (DateItem)item;
			}
		}
		return null;
	}

	/**
	 * Returns null for a null group or area, or for any combination not handled below. GLOBAL
	 * event requests add both date keys, while venue requests never send dates.
	 */
	public PartyURL buildURL(FilterGroup direction) {
		if ((direction != null) && (filterArea != null)) {
			switch (direction) {
				case EVENTS:
					switch (filterArea) {
						case LOCAL:
							return buildLocalEventURL();
						case GLOBAL:
							return buildGlobalEventURL();
						default:
							break;
					}
					break;
				case VENUES:
					switch (filterArea) {
						case LOCAL:
							return buildLocalLocationURL();
						case GLOBAL:
							return buildGlobalLocationURL();
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
		return null;
	}

	private void updated() {
		updatedAt = System.currentTimeMillis();
	}

	private PartyURL buildLocalEventURL() {
		// Local requests send only the radius and the text search, ignoring country, city, venue
		// and dates.
		String radius = getKey(FilterID.RADIUS);
		String textSearch = getKey(FilterID.TEXT_SEARCH);
		return PartyURL.getEventsByRadius(getGpsLocation(),
				radius,
				textSearch);
	}

	private PartyURL buildGlobalEventURL() {
		String country = getKey(FilterID.COUNTRY);
		String city = getKey(FilterID.CITY);
		String venue = getKey(FilterID.VENUE);
		String textSearch = getKey(FilterID.TEXT_SEARCH);
		String dateFrom = getKey(FilterID.DATE_FROM);
		String dateUntil = getKey(FilterID.DATE_UNTIL);
		return PartyURL.getEventsByFilter(getGpsLocation(),
				country,
				city,
				venue,
				textSearch,
				dateFrom,
				dateUntil);
	}

	private PartyURL buildLocalLocationURL() {
		String radius = getKey(FilterID.RADIUS);
		String textSearch = getKey(FilterID.TEXT_SEARCH);
		return PartyURL.getLocationsByRadius(getGpsLocation(),
				radius,
				textSearch);
	}

	private PartyURL buildGlobalLocationURL() {
		String country = getKey(FilterID.COUNTRY);
		String city = getKey(FilterID.CITY);
		String venue = getKey(FilterID.VENUE);
		String textSearch = getKey(FilterID.TEXT_SEARCH);
		return PartyURL.getLocationsByFilter(getGpsLocation(),
				country,
				city,
				venue,
				textSearch);
	}

	private String getKey(FilterID id) {
		if (id != null) {
			return getKey(values.get(id));
		}
		return null;
	}

	private String getKey(KeyValueItem item) {
		if (item != null) {
			return item.getKey();
		}
		return null;
	}

	/**
	 * The position is read from GeoContext at build time and may be null if neither a GPS nor a
	 * geo location has been set.
	 */
	private GPSLocation getGpsLocation() {
		return GeoContext.getInstance().getGpsLocation();
	}
}
