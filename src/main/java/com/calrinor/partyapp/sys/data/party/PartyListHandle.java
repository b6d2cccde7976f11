/*
 * Keeps the loaded pages of a party list in a sparse array, along with the reported total, a base
 * version and a page version. create starts a handle holding one page at the given index. set
 * returns a new handle with one page added or replaced, keeping the base version and raising the
 * page version by one.
 */
package com.calrinor.partyapp.sys.data.party;

import com.calrinor.partyapp.sys.data.json.JSONParty;

import java.util.List;

public class PartyListHandle {
	private final long pageVersion;
	private final long baseVersion;
	private final int total;
	private final PartyListPage[] pages;
	
	private PartyListHandle(PartyListPage[] pages, int total, long baseVersion) {
		this.pages = pages;
		this.total = total;
		this.baseVersion = baseVersion;
		this.pageVersion = 1;
	}

	private PartyListHandle(PartyListPage[] pages, int total, long baseVersion, long pageVersion) {
		this.pages = pages;
		this.total = total;
		this.baseVersion = baseVersion;
		this.pageVersion = pageVersion;
	}
	
	public static PartyListHandle create(List<JSONParty> items, int total, long baseVersion, int page) {
		if ((items == null) || (page < 0))
			return null;
		
		// The array reaches the requested page, so earlier slots stay null; e.g. page 2 gives
		// [null, null, page].
		PartyListPage[] pages = new PartyListPage[page + 1];
		pages[page] = new PartyListPage(items);
		
		return new PartyListHandle(pages, total, baseVersion);
	}

	/**
	 * Returns the first null slot, or length() if all are filled; with [p0, null, p2] it returns
	 * 1.
	 */
	public int next() {
		int index = 0;
		for (index = 0; index < length(); index++) {
			if (get(index) == null)
				break;
		}
		
		return index;
	}
	
	public int length() {
		return pages.length;
	}
	
	public PartyListPage get(int page) {
		if ((page < 0) || (page >= length()))
			return null;
		
		return pages[page];
	}
	
	public long baseVersion() {
		return baseVersion;
	}
	
	public long pageVersion() {
		return pageVersion;
	}
	
	public int total() {
		return total;
	}
	
	protected PartyListHandle set(List<JSONParty> items, int total, int page) {
		if ((items == null) || (page < 0))
			return this;
		
		// Grows to page + 1 only when the page lies past the current end; old pages are copied
		// before the target slot is overwritten.
		PartyListPage[] pages = new PartyListPage[(((page + 1) > length()) ? (page + 1) : length())];
		
		for (int i = 0; i < length(); i++) {
			pages[i] = get(i);
		}
		pages[page] = new PartyListPage(items);
		
		return new PartyListHandle(pages, total, baseVersion(), pageVersion() + 1);
	}
}
