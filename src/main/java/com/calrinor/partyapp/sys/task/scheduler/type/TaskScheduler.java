/*
 * Lists the app's schedulers, each pairing a Scheduler subclass with a run type and an interval,
 * and exposes them through the SchedulerID accessors. Every constant here is TIMED; DATA has an
 * interval of 5000 and the other four 1000, so data checks run five times less often than the
 * rest.
 */
package com.calrinor.partyapp.sys.task.scheduler.type;

import com.calrinor.cinder.sys.work.util.sheduler.Scheduler;
import com.calrinor.cinder.sys.work.util.sheduler.SchedulerID;
import com.calrinor.partyapp.sys.task.scheduler.ClickScheduler;
import com.calrinor.partyapp.sys.task.scheduler.DataScheduler;
import com.calrinor.partyapp.sys.task.scheduler.FavoriteScheduler;
import com.calrinor.partyapp.sys.task.scheduler.PrivacyScheduler;
import com.calrinor.partyapp.sys.task.scheduler.VoucherScheduler;

public enum TaskScheduler implements SchedulerID {

    DATA(DataScheduler.class, SchedulerID.Type.TIMED, 5000),
    FAVORITE(FavoriteScheduler.class, Type.TIMED, 1000),
    VOUCHER(VoucherScheduler.class, Type.TIMED, 1000),
    CLICK(ClickScheduler.class, Type.TIMED, 1000),
    PRIVACY(PrivacyScheduler.class, Type.TIMED, 1000);

    private final Class<? extends Scheduler> cls;
    private final Type type;
    /**
     * Taken as given by the constant and returned unchanged by interval.
     */
    private final long interval;


    TaskScheduler(Class<? extends Scheduler> cls, Type type, long interval) {
        this.cls = cls;
        this.type = type;
        this.interval = interval;
    }


    @Override
    public Class<? extends Scheduler> cls() {
        return cls;
    }


    @Override
    public Type type() {
        return type;
    }


    @Override
    public long interval() {
        return interval;
    }


}
