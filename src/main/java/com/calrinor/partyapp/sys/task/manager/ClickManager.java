/*
 * Queues click reports for flyers, events and locations and sends them to the server one at a
 * time, each tagged with the current geo location. The onClicked methods only append to the queue;
 * update, called periodically, checks the one request in flight and starts the next from the head
 * of the queue. A request is removed from the queue only after it succeeds, so a failed one stays
 * queued and is sent again later. The queue and the handle are only touched while holding the
 * instance lock.
 */
package com.calrinor.partyapp.sys.task.manager;

import com.calrinor.partyapp.gui.context.geo.GeoContext;
import com.calrinor.partyapp.gui.context.geo.GeoLocation;
import com.calrinor.partyapp.sys.rest.handler.click.ClickHandle;
import com.calrinor.partyapp.sys.rest.handler.click.ClickHandler;
import com.calrinor.partyapp.sys.rest.handler.click.ClickType;

import java.util.ArrayList;
import java.util.List;

public class ClickManager {

    private static final ClickManager INSTANCE = new ClickManager();

    private ClickHandle handle;
    private final List<Item> items;


    private ClickManager() {
        items = new ArrayList<>();
    }


    public static ClickManager getInstance() {
        return INSTANCE;
    }


    public void update() {

        synchronized (this) {

            //process current handle
            if (handle != null && handle.isFinished()) {
                if (handle.isSuccess()) {
                    items.remove(get(handle.getType(), handle.getId()));
                }
                handle = null;
            }

            if (handle == null && !items.isEmpty()) {

                //obtain geo location
                GeoLocation geoLocation = GeoContext.getInstance().getGeoLocation();
                // Without a location nothing is sent, and the queued items wait for a later
                // update.
                if (geoLocation != null) {

                    final Item item = items.get(0);
                    handle = ClickHandler.getInstance().request(geoLocation, item.type, item.id);

                }

            }

        }

    }


    // public

    public void onClickedFlyer() {
        // Flyer clicks all use id 0, so at most one flyer click can be pending at a time.
        insert(ClickType.FLYER, 0);
    }

    public void onClickedEvent(long id) {
        // Ids of zero or less are ignored.
        if (id > 0) {
            insert(ClickType.EVENT, id);
        }
    }

    public void onClickedLocation(long id) {
        if (id > 0) {
            insert(ClickType.LOCATION, id);
        }
    }


    // private

    private void insert(ClickType type, long id) {
        synchronized (this) {

            //check whether object already cached (and therefore pending)
            if (get(type, id) == null) {

                Item item = new Item();
                item.type = type;
                item.id = id;
                items.add(item);

            }

        }
    }


    /**
     * Returns the first queued item with this type and id, or null. Callers must already hold the
     * instance lock.
     */
    private Item get(ClickType type, long id) {
        for (Item item : items) {
            if (item.id == id && item.type == type) {
                return item;
            }
        }
        return null;
    }


    // inner classes

    private static class Item {

        public ClickType type;
        public long id;

    }


}
