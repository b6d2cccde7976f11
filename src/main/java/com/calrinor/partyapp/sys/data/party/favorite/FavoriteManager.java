/*
 * Keeps the favorite parties of one type, with one instance for events and one for venues, both in
 * memory and in a private SharedPreferences file. setFavorite marks the item and sends it to the
 * matching instance. That instance adds or removes the item, stores the item's JSON under a
 * prefixed key, and moves its ID between a pending-save list and a pending-delete list. update is
 * called repeatedly: it closes the finished remote request and starts the next one, with save IDs
 * before delete IDs. version rises on every change so readers can poll it.
 */
package com.calrinor.partyapp.sys.data.party.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrinor.partyapp.app.PartyApplication;
import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.data.json.JSONPartyType;
import com.calrinor.partyapp.sys.data.json.JSONPartyUtil;
import com.calrinor.partyapp.sys.data.util.IDListProperty;
import com.calrinor.partyapp.sys.rest.handler.favorite.FavoriteAction;
import com.calrinor.partyapp.sys.rest.handler.favorite.FavoriteHandle;
import com.calrinor.partyapp.sys.rest.handler.favorite.FavoriteHandler;
import com.calrinor.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteManager {
	private static final String KEY_SAFE = "safe";
	private static final String KEY_DELETE = "delete";
	private static final String KEY_ITEM_PREFIX = "item_";
	
	
	private static final FavoriteManager EVENTS = new FavoriteManager(JSONPartyType.EVENT, "events");
	private static final FavoriteManager VENUES = new FavoriteManager(JSONPartyType.LOCATION, "venues");
	
	private final JSONPartyType type;
	private final String filename;
	/**
	 * Filled by setup(), which the constructor and each mutating method call first.
	 */
	private SharedPreferences settings;

	
	/**
	 * The request in flight, or null; at most one runs at a time.
	 */
	private FavoriteHandle handle;
	
	private long version = 0;
	/**
	 * items stays sorted by position, and lookup indexes the same objects by ID, so both must
	 * change together.
	 */
	private final List<JSONParty> items = new ArrayList<JSONParty>();
	private final HashMap<Long, JSONParty> lookup = new HashMap<Long, JSONParty>();
	/**
	 * IDs still to be saved or deleted remotely; each list is also stored as a string under its
	 * key.
	 */
	private final IDListProperty safe = new IDListProperty();
	private final IDListProperty delete = new IDListProperty();

	private FavoriteManager(JSONPartyType type, String filename) {
		this.type = type;
		this.filename = filename;
		setup();
	}
	
	/**
	 * Returns null for any type but event or location, and callers treat that as having no
	 * favorites.
	 */
	public static FavoriteManager getInstance(JSONPartyType type) {
		switch (type) {
		case EVENT:
			return EVENTS;
			
		case LOCATION:
			return VENUES;

		default:
		}
		
		return null;
	}
	
	public static void setFavorite(JSONParty item, boolean favorite) {
		if (item == null)
			return;
		
		FavoriteManager manager = getInstance(item.getType());
		if (manager == null)
			return;
		
		item.setFavorite(favorite);
		
		if (favorite == true)
			manager.enableFavorite(item);
		else
			manager.disableFavorite(item);

	}

	public static int getCount(JSONPartyType type) {
		FavoriteManager manager = getInstance(type);
		if (manager != null)
			return manager.getItems().size();
		return 0;
	}

	public void update() {
		if (setup() == false)
			return;
		
		synchronized (this) {
			// A finished request is always cleared. On success its ID leaves the pending list and
			// the list is saved; on failure the ID stays, so a later call retries it.
			if ((this.handle != null) && handle.isFinished()) {
				if (handle.isSuccess()) {
					SharedPreferences.Editor editor = settings.edit();
					switch (handle.getAction()) {
					case DELETE:
						delete.remove(handle.getID());
						editor.putString(KEY_DELETE, delete.toString()).apply();
						break;
						
					case SAFE:
						safe.remove(handle.getID());
						editor.putString(KEY_SAFE, safe.toString()).apply();
						break;

					default:
					}
					editor.apply();
				}
				this.handle = null;
			}
			
			// Starts at most one request, taking the first pending save ID before any delete ID.
			if (this.handle == null) {
				FavoriteHandler handler = FavoriteHandler.getInstance();
				
				if (safe.hasValues())
					this.handle = handler.request(type, FavoriteAction.SAFE, safe.getFirst());
				else if (delete.hasValues())
					this.handle = handler.request(type, FavoriteAction.DELETE, delete.getFirst());
			}
		}
	}
	
	public List<JSONParty> getItems() {
		return items;
	}

	public long getVersion() {
		return version;
	}
	
	public boolean contains(long id) {
		return lookup.containsKey(id);
	}

	
	private void enableFavorite(JSONParty item) {
		if (setup() == false)
			return;
		
		synchronized (this) {
			// An ID already present is a no-op, so version does not rise and no duplicate entry is
			// made.
			if (lookup.containsKey(item.getID()) == false) {
				add(item);

				SharedPreferences.Editor editor = settings.edit();

				editor.putString(KEY_ITEM_PREFIX + item.getID(), item.toString());
				
				// Moving the ID from delete to save leaves only the latest action pending for that
				// ID.
				if (safe.add(item.getID()))
					editor.putString(KEY_SAFE, safe.toString());
				
				if (delete.remove(item.getID()))
					editor.putString(KEY_DELETE, delete.toString());

				editor.apply();
				
				++version;
				
			}
		}
	}
	
	private void disableFavorite(JSONParty item) {
		if (setup() == false)
			return;
		
		synchronized (this) {
			// Swaps the argument for the stored instance with that ID, which is the object
			// actually held in items.
			item = lookup.get(item.getID());
			if (item != null) {
				lookup.remove(item.getID());
				items.remove(item);

				SharedPreferences.Editor editor = settings.edit();

				editor.remove(KEY_ITEM_PREFIX + item.getID());
				
				if (delete.add(item.getID()))
					editor.putString(KEY_DELETE, delete.toString());
				
				if (safe.remove(item.getID()))
					editor.putString(KEY_SAFE, safe.toString());

				editor.apply();
				
				++version;

			}
		}
	}

	
	/**
	 * Once settings is set, later calls return right away.
	 */
	private boolean setup() {
		if (settings == null) {
			Context context = PartyApplication.getInstance();
			synchronized (this) {
				settings = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
				setup(settings.getAll());
			}
		}
		
		return settings != null;
	}

	/**
	 * Rebuilds state from every stored entry. Prefixed keys are parsed as items, and the two list
	 * keys restore the pending IDs. An item that fails to parse is logged and skipped.
	 */
	private void setup(Map<String, ?> map) {
		JSONObject json;
		items.clear();
		lookup.clear();

		for (Map.Entry<String, ?> entry : map.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			if ((key instanceof String) && (value instanceof String)) {
				if (key.startsWith(KEY_ITEM_PREFIX)) {
					try {
						json = new JSONObject((String) value);
						add(JSONPartyUtil.parse(this.type, json));
					} catch (JSONException e) {
						Logger.err(e);
					}
				} else if (key.equals(KEY_SAFE)) {
					safe.setup((String) value);
				} else if (key.equals(KEY_DELETE)) {
					delete.setup((String) value);
				}
			}
		}
		
		++version;
	}

	/**
	 * Inserts after every item whose position is less than or equal, so equal positions keep their
	 * insertion order; e.g. with positions [1,3,3,5], a new 3 goes to index 3.
	 */
	private void add(JSONParty item) {
		if (item != null) {
			long position = item.getPosition();
			int index = 0;
			while (true) {
				if (index >= items.size())
					break;
				if (position < items.get(index).getPosition())
					break;
				index++;
			}
			
			items.add(index, item);
			lookup.put(item.getID(), item);
		}
	}
}
