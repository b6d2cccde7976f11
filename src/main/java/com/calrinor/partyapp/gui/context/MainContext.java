/*
 * Keeps a stack of ContextItem states for the whole app. A ListMenuItem push replaces the stack
 * with a new root, while parties, images, party handles and flyers stack on top. pop returns to
 * the item below and marks it resumed. item() seeds an EVENTS root whenever the stack is empty.
 * push(ListMenuItem), push(JSONParty) and pop return true in every case.
 */
package com.calrinor.partyapp.gui.context;

import android.content.Context;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.gui.context.uil.ContextItem;
import com.calrinor.partyapp.gui.control.util.IntentUtil;
import com.calrinor.partyapp.gui.view.menu.list.ListMenuItem;
import com.calrinor.partyapp.sys.data.image.ImageHandle;
import com.calrinor.partyapp.sys.data.json.JSONFlyer;
import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.rest.handler.party.PartyHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage application states by a context item stack
 * **/
public class MainContext {

	private static final MainContext INSTANCE = new MainContext();

	private final List<ContextItem> stack = new ArrayList<>();

	private MainContext() {}

	public static MainContext getInstance() {
		return INSTANCE;
	}

	public int size() {
		return stack.size();
	}

	public ContextItem item() {
		if (stack.isEmpty()) {
			stack.add(new ContextItem(ListMenuItem.EVENTS));
		}
		return stack.get(stack.size()-1);
	}

	public boolean push(ListMenuItem data) {
		if (data != null) {
			stack.clear();
			stack.add(new ContextItem(data));
		}
		return true;
	}

	public boolean push(JSONParty party) {
		if (party != null) {
			stack.add(new ContextItem(party));
		}
		return true;
	}

	public boolean push(ImageHandle image) {
		if ((image != null) && Util.valid(image.getUrl())) {
			// The new item copies the data of the current top, and item() seeds an EVENTS root
			// first if the stack is empty.
			stack.add(new ContextItem(item().data(), image.getUrl()));
			return true;
		}
		return false;
	}

	public boolean push(PartyHandle handle) {
		// Handles without items are not pushed, and false is returned.
		if ((handle != null) && handle.hasItems() && (handle.getItems().size() > 0)) {
			stack.add(new ContextItem(item().data(), handle));
			return true;
		}
		return false;
	}

	public boolean push(Context context, JSONFlyer data) {
		if (data != null) {
			// A flyer with a valid event ID is pushed as a stack item; failing that, a valid URL
			// is opened through IntentUtil.openURL and nothing is pushed, so false is returned.
			if (Util.valid(data.getEventID())) {
				stack.add(new ContextItem(data));
				return true;
			}

			if (Util.valid(data.getURL())) {
				IntentUtil.openURL(context, data.getURL());
				return false;
			}
		}
		return false;
	}

	public boolean pop() {
		// The root is never removed, so popping with one item or none changes nothing.
		if (stack.size() > 1) {
			stack.remove(stack.size()-1);
			item().resumed(true);
		}
		return true;
	}
}
