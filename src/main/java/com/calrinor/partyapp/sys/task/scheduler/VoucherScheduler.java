/*
 * Scheduler whose update step only calls VoucherManager.update, so voucher work runs from this
 * periodic callback.
 */
package com.calrinor.partyapp.sys.task.scheduler;

import androidx.annotation.Keep;

import com.calrinor.cinder.sys.work.util.sheduler.Scheduler;
import com.calrinor.cinder.sys.work.util.sheduler.SchedulerID;
import com.calrinor.partyapp.sys.data.party.voucher.VoucherManager;

@Keep
public class VoucherScheduler extends Scheduler {


    public VoucherScheduler(SchedulerID schedulerID) {
        super(schedulerID);
    }


    // scheduler

    @Override
    protected void onUpdate() {
        VoucherManager.getInstance().update();
    }


}
