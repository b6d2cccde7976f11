/*
 * Updates the favorite managers for events and for locations on each scheduler tick, events first.
 * If getInstance returns null for one type, that manager is skipped and the other is still
 * updated.
 */
package com.calrinor.partyapp.sys.task.scheduler;

import androidx.annotation.Keep;

import com.calrinor.cinder.sys.work.util.sheduler.Scheduler;
import com.calrinor.cinder.sys.work.util.sheduler.SchedulerID;
import com.calrinor.partyapp.sys.data.json.JSONPartyType;
import com.calrinor.partyapp.sys.data.party.favorite.FavoriteManager;

@Keep
public class FavoriteScheduler extends Scheduler {


    public FavoriteScheduler(SchedulerID schedulerID) {
        super(schedulerID);
    }


    // scheduler

    @Override
    protected void onUpdate() {
        FavoriteManager favoriteEventManager = FavoriteManager.getInstance(JSONPartyType.EVENT);
        FavoriteManager favoriteLocationManager = FavoriteManager.getInstance(JSONPartyType.LOCATION);
        if (favoriteEventManager != null) {
            favoriteEventManager.update();
        }
        if (favoriteLocationManager != null) {
            favoriteLocationManager.update();
        }
    }


}
