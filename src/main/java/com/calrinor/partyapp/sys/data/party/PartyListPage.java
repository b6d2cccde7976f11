/*
 * Holds one page's parties as the list reference given to the constructor.
 */
package com.calrinor.partyapp.sys.data.party;

import com.calrinor.partyapp.sys.data.json.JSONParty;

import java.util.List;

public class PartyListPage {
	private final List<JSONParty> items;
	
	protected PartyListPage(List<JSONParty> items) {
		this.items = items;
	}
	
	public List<JSONParty> items() {
		return items;
	}

}
