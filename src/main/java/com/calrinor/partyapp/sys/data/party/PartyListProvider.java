/*
 * Base for paged party list sources. Subclasses deliver pages through addPage, which keeps one
 * current handle. A page with the same base version is merged into that handle, and any other base
 * version replaces it, dropping earlier pages. requestNextPage does nothing until a first page
 * exists.
 */
package com.calrinor.partyapp.sys.data.party;

import com.calrinor.partyapp.sys.data.json.JSONParty;

import java.util.List;

public abstract class PartyListProvider {
	private PartyListHandle handle;
	
	protected abstract void onUpdate();

	protected abstract void onRequestPage(long baseVersion, int page);
	
	public final void requestNextPage() {
		if (this.handle != null)
			onRequestPage(handle.baseVersion(), handle.next());
	}

	protected abstract void onRefresh();
	
	public abstract boolean isRefreshable();
	
	public abstract boolean isRefreshing();
	
	public final boolean refresh() {
		onRefresh();
		return isRefreshing();
	}
	
	public final void update() {
		onUpdate();
	}
	

	public final PartyListHandle getHandle() {
		return handle;
	}	
	
	protected final void addPage(List<JSONParty> items, int total, long baseVersion, int page) {
		if ((items == null) || (page < 0))
			return;
		
		if ((handle != null) && (handle.baseVersion() == baseVersion))
			handle = handle.set(items, total, page);
		else
			handle = PartyListHandle.create(items, total, baseVersion, page);
	}
}
