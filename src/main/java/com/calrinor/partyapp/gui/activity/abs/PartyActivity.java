package com.calrinor.partyapp.gui.activity.abs;

import com.calrinor.cinder.gui.activity.CinderActivity;

/**
 * The base class for all app activities
 * **/
public abstract class PartyActivity extends CinderActivity {

	/**
	 * Each concrete activity passes its own enum entry, which lists the controllers it gets.
	 */
	public PartyActivity(PartyActivityID id) {
		super(id);
	}
}
