/*
 * Turns the pages that a PartyListProvider exposes into one flat list of PartyListItem objects. It
 * rebuilds that list only when the provider's handle reports a changed base or page version.
 * Wrapped pages are cached by page index and reused until the base version changes. Callers run
 * update first, then read items and total. The list that items returns is the same instance on
 * every call and is cleared and refilled in place.
 */
package com.calrinor.partyapp.gui.view.fragment.party.list;

import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.data.party.PartyListHandle;
import com.calrinor.partyapp.sys.data.party.PartyListPage;
import com.calrinor.partyapp.sys.data.party.PartyListProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartyList {
    private final HashMap<Integer, List<PartyListItem>> pages = new HashMap<>();
    private final List<PartyListItem> items = new ArrayList<>();
    private final PartyListProvider provider;

    private int total;
    private long baseVersion;
    private long pageVersion;

    public PartyList(PartyListProvider provider) {
        this.provider = provider;
    }

    /**
     * Returns true only when items was rebuilt; a null handle leaves everything as it was. For
     * example, with stored versions (3,5), a handle reporting (3,6) keeps the cached pages and
     * re-flattens them, while (4,6) also discards the cache.
     */
    public boolean update() {
        provider.update();
        PartyListHandle handle = provider.getHandle();
        if (handle != null) {
            total = handle.total();
            long baseVersion = handle.baseVersion();
            long pageVersion = handle.pageVersion();
            if (this.baseVersion == baseVersion && this.pageVersion == pageVersion)
                return false;
            if (this.baseVersion != baseVersion)
                pages.clear();
            items.clear();
            for (int i = 0; i < handle.length(); i++) {
                PartyListPage page = handle.get(i);
                if (page != null) {
                    List<PartyListItem> pageItems = pages.get(i);
                    if (pageItems == null) {
                        pageItems = create(page.items());
                        if (pageItems != null)
                            pages.put(i, pageItems);
                    }
                    if (pageItems != null)
                        for (PartyListItem item : pageItems)
                            items.add(item);
                }
            }
            this.baseVersion = baseVersion;
            this.pageVersion = pageVersion;
            return true;
        }
        return false;
    }

    public List<PartyListItem> items() {
        return items;
    }

    public int total() {
        return total;
    }

    /**
     * Returns null for a null item list, so update neither caches nor shows that page and tries
     * again on the next rebuild.
     */
    private List<PartyListItem> create(List<JSONParty> items) {
        List<PartyListItem> list = null;
        if (items != null) {
            list = new ArrayList<>(items.size());
            for (JSONParty item : items)
                list.add(new PartyListItem(item));
        }
        return list;
    }
}
