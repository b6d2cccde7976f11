/*
 * Loads party lists page by page from the REST layer, with one shared provider per filter group.
 * Requests, refreshes and page requests only stage a pending task in nextTask. Each onUpdate call
 * promotes that task to workTask and currTask when nothing is in progress, starts its handle, and
 * passes the items of a finished handle to addPage. The three task slots are read and written
 * under the provider's lock, and later refreshes and page requests build on currTask.
 */
package com.calrinor.partyapp.sys.data.party.rest;

import com.calrinor.partyapp.app.PartyConstants;
import com.calrinor.partyapp.gui.control.FlyerController;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterGroup;
import com.calrinor.partyapp.sys.data.party.PartyListProvider;
import com.calrinor.partyapp.sys.rest.handler.party.PartyHandle;
import com.calrinor.partyapp.sys.rest.handler.party.PartyURL;

public class PartyRestProvider extends PartyListProvider {
    /**
     * Two separate instances, so events and venues keep independent task state and pages.
     */
    private final static PartyRestProvider EVENT_PROVIDER = new PartyRestProvider();
    private final static PartyRestProvider VENUE_PROVIDER = new PartyRestProvider();

    private PartyRestTask currTask;
    private PartyRestTask workTask;
    private PartyRestTask nextTask;

    private PartyRestProvider() {}

    /**
     * Returns null for a null filter or for any group other than EVENTS and VENUES.
     */
    public static PartyRestProvider getInstance(FilterGroup filter) {
        if (filter != null) {
            switch (filter) {
                case EVENTS: return EVENT_PROVIDER;
                case VENUES: return VENUE_PROVIDER;
            }
        }
        return null;
    }

    /**
     * A URL equal to currTask's URL is ignored, so repeating the current query does not restart
     * loading; a different URL replaces any pending task.
     */
    public void request(PartyURL url) {
        if (url != null) {
            synchronized (this) {
                if ((currTask == null) || !currTask.url().equals(url)) {
                    setNextTask(url, false);
                }
            }
        }
    }

    /**
     * True only while no task has been staged or promoted; currTask is never cleared here, so once
     * a URL is given this stays false.
     */
    public boolean requestRequired() {
        synchronized (this) {
            return (nextTask == null) && (currTask == null);
        }
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public boolean isRefreshing() {
        synchronized (this) {
            // Counts as refreshing while a task is pending or while the working task has a request
            // in flight.
            return (nextTask != null) || ((workTask != null) && (workTask.handle() != null));
        }
    }

    @Override
    protected void onUpdate() {
        synchronized (this) {
            // Promotion happens only when no task is in progress, so a newer request waits until
            // the current one has delivered its page.
            if ((workTask == null) && (nextTask != null)) {
                workTask = nextTask;
                currTask = workTask;
                nextTask = null;
            }

            if (workTask != null) {
                PartyHandle handle = workTask.handle();
                if (handle != null) {
                    // A finished handle with no items is dropped, so the next onUpdate issues the
                    // same request again; the task stays in workTask until a page arrives.
                    if (handle.isFinished()) {
                        if (handle.hasItems()) {
                            addPage(handle.getItems(), handle.getTotal(), workTask.version(), workTask.page());
                            FlyerController.getInstance().onCheckForFlyer();
                            workTask = null;
                        } else {
                            workTask.invalidateHandle();
                        }
                    }
                } else {
                    // No handle yet: start the request for PAGING_BATCH_SIZE items at this task's
                    // page offset.
                    workTask.requestHandle(PartyConstants.PAGING_BATCH_SIZE);
                }
            }
        }
    }

    @Override
    protected void onRefresh() {
        synchronized (this) {
            if (currTask != null) {
                // Re-stages the latest URL as a refresh task, which gets a new version and starts
                // again at page 0.
                setNextTask(currTask.url(), true);
            }
        }
    }

    @Override
    protected void onRequestPage(long version, int page) {
        synchronized (this) {
            // Only a later page of the same version is accepted. The next page is staged only if
            // the last batch was full; a short batch means the list has ended.
            if ((currTask != null) && (currTask.version() == version) && (currTask.page() < page)) {
                PartyHandle handle = currTask.handle();
                if (handle != null) {
                    if (handle.isFinished() && (handle.getItems() != null) && (handle.getItems().size() == PartyConstants.PAGING_BATCH_SIZE)) {
                        setNextTask(currTask.url(), version, page);
                    }
        }   }   }
    }

    private void setNextTask(PartyURL url, boolean refresh) {
        // Skips staging when an equal pending task exists, so repeated calls keep that task's
        // version instead of creating a new one.
        if ((nextTask == null) || !nextTask.url().equals(url) || (nextTask.isRefresh() != refresh)) {
            nextTask = PartyRestTask.create(url, refresh);
        }
    }

    private void setNextTask(PartyURL url, long version, int page) {
        // Same de-duplication for page tasks, keyed on version and page rather than on URL.
        if ((nextTask == null) || (nextTask.version() != version) || (nextTask.page() != page)) {
            nextTask = PartyRestTask.create(url, version, page);
        }
}   }
