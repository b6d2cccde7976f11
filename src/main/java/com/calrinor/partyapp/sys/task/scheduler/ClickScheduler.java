/*
 * Scheduler whose update step only calls ClickManager.update, so queued click reports are sent
 * from this periodic callback and not from the click handlers.
 */
package com.calrinor.partyapp.sys.task.scheduler;

import androidx.annotation.Keep;

import com.calrinor.cinder.sys.work.util.sheduler.Scheduler;
import com.calrinor.cinder.sys.work.util.sheduler.SchedulerID;
import com.calrinor.partyapp.sys.task.manager.ClickManager;

@Keep
public class ClickScheduler extends Scheduler {


    public ClickScheduler(SchedulerID schedulerID) {
        super(schedulerID);
    }


    // scheduler

    @Override
    protected void onUpdate() {
        ClickManager.getInstance().update();
    }


}
