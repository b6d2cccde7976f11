/*
 * Describes one paged REST request: its URL, the list version it belongs to, the page index,
 * whether it is a refresh, and the handle of the request in flight. New queries and refreshes take
 * a fresh version from a static counter, while follow-up pages reuse the version of the query they
 * extend.
 */
package com.calrinor.partyapp.sys.data.party.rest;

import com.calrinor.partyapp.sys.rest.handler.party.PartyHandle;
import com.calrinor.partyapp.sys.rest.handler.party.PartyHandler;
import com.calrinor.partyapp.sys.rest.handler.party.PartyURL;

public class PartyRestTask {
    /**
     * Counter shared by all tasks, incremented for each new query or refresh so that pages of
     * older lists can be told apart.
     */
    private static long sVersion;

    private final PartyURL url;
    private final long version;
    private final int page;
    private final boolean refresh;

    private PartyHandle handle;

    private PartyRestTask(PartyURL url, boolean refresh) {
        this.url = url;
        version = ++sVersion;
        page = 0;
        this.refresh = refresh;
    }

    private PartyRestTask(PartyURL url, long version, int page) {
        this.url = url;
        this.version = version;
        this.page = page;
        this.refresh = false;
    }

    /**
     * Returns null for a null URL; the same holds for the page variant below.
     */
    public static PartyRestTask create(PartyURL url, boolean refresh) {
        if (url != null) {
            return new PartyRestTask(url, refresh);
        }
        return null;
    }

    public static PartyRestTask create(PartyURL url, long version, int page) {
        if (url != null) {
            return new PartyRestTask(url, version, page);
        }
        return null;
    }

    public PartyURL url() {
        return url;
    }

    public long version() {
        return version;
    }

    public int page() {
        return page;
    }

    public PartyHandle handle() {
        return handle;
    }

    public void requestHandle(int count) {
        // For example, page 2 with count 20 requests offset 40.
        int offset = (page * count);
        handle = PartyHandler.getInstance().request(url, offset, count);
    }

    public void invalidateHandle() {
        handle = null;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
