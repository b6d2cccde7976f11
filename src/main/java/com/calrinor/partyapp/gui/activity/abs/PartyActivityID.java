/*
 * Maps each app activity to its activity class and the controller IDs registered for it, both
 * exposed through the ActivityType methods cls() and controllerTypes(). Only MAIN is defined, and
 * it registers nine controllers.
 */
package com.calrinor.partyapp.gui.activity.abs;

import com.calrinor.cinder.gui.activity.type.ActivityType;
import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.control.abs.PartyControllerID;

/**
 * All app activities together with the controllers registered for each of them
 * **/
public enum PartyActivityID implements ActivityType {

	MAIN(MainActivity.class,
			PartyControllerID.PERMISSION,
			PartyControllerID.MAIN,
			PartyControllerID.TOP_BAR,
			PartyControllerID.INTENT,
			PartyControllerID.FLYER,
			PartyControllerID.GEO,
			PartyControllerID.DETAIL,
			PartyControllerID.VOUCHER,
			PartyControllerID.CONFIG);

	private final Class<? extends PartyActivity> cls;
	private final PartyControllerID[] controllers;

	PartyActivityID(Class<? extends PartyActivity> cls, PartyControllerID... controllers) {
		this.cls = cls;
		this.controllers = controllers;
	}

	@Override
	public Class<? extends PartyActivity> cls() {
		return cls;
	}

	@Override
	public PartyControllerID[] controllerTypes() {
		// Returns the varargs array from the constructor call, in the order the constants are
		// listed there.
		return controllers;
	}
}
