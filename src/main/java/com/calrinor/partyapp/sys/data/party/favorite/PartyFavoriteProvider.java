/*
 * Shows one type's favorites as a single-page party list, with one instance each for the events
 * and venues filter groups. onUpdate polls the manager's version. When it differs from the last
 * one seen, it republishes the manager's whole list as page 0, using its size as the total. The
 * version also serves as the base version, so each change replaces the handle rather than merging
 * pages.
 */
package com.calrinor.partyapp.sys.data.party.favorite;

import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterGroup;
import com.calrinor.partyapp.sys.data.json.JSONPartyType;
import com.calrinor.partyapp.sys.data.party.PartyListProvider;

public class PartyFavoriteProvider extends PartyListProvider {
	private static final PartyFavoriteProvider EVENT_PROVIDER = new PartyFavoriteProvider(JSONPartyType.EVENT);
	private static final PartyFavoriteProvider VENUE_PROVIDER = new PartyFavoriteProvider(JSONPartyType.LOCATION);

	private final FavoriteManager manager;
	/**
	 * Starts at 0, below the manager's version after its initial load, so the first onUpdate
	 * publishes.
	 */
	private long version = 0;
	
	private PartyFavoriteProvider(JSONPartyType type) {
		this.manager = FavoriteManager.getInstance(type);
	}

	/**
	 * Returns null for a null group or for any group but events and venues.
	 */
	public static PartyFavoriteProvider getInstance(FilterGroup group) {
		if (group != null) {
			switch (group) {
			case EVENTS:			
				return EVENT_PROVIDER;
			
			case VENUES:
				return VENUE_PROVIDER;

			default:
			}
		}
	
		return null;
	}

	@Override
	protected void onUpdate() {
		if (manager != null) {
			if (manager.getVersion() != this.version) {
				this.version = manager.getVersion();
				super.addPage(manager.getItems(), manager.getItems().size(), version, 0);
			}
		}
	}

	@Override
	public boolean isRefreshable() {
		return false;
	}

	@Override
	public boolean isRefreshing() {
		return false;
	}

	@Override
	protected void onRefresh() {
	}

	@Override
	protected void onRequestPage(long baseVersion, int page) {
	}

}
