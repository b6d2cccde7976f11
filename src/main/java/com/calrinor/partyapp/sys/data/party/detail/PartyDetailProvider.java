/*
 * Mirrors the party handle of the main context's current item as a one-page list. onUpdate adopts
 * a finished handle that has items when it differs from the last one seen. It then publishes that
 * handle's items as page 0 under a newly incremented version, so each new handle replaces the list
 * instead of merging into it.
 */
package com.calrinor.partyapp.sys.data.party.detail;

import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.sys.data.party.PartyListProvider;
import com.calrinor.partyapp.sys.rest.handler.party.PartyHandle;

public class PartyDetailProvider extends PartyListProvider {
	private static final PartyDetailProvider INSTANCE = new PartyDetailProvider();

	private PartyHandle handle;
	private long version = 0;
	
	private PartyDetailProvider() {	
	}
	
	public static PartyDetailProvider getInstance() {
		return INSTANCE;
	}

	@Override
	protected void onUpdate() {
		PartyHandle handle = MainContext.getInstance().item().handle();
		if (((this.handle == null) || !this.handle.equals(handle)) && handle.isFinished() && handle.hasItems()) {
			this.handle = handle;
			super.addPage(handle.getItems(), handle.getTotal(), ++version, 0);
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
