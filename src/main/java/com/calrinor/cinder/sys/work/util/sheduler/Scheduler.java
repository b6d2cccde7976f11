/*
 * Base for periodic jobs: update() runs the subclass hook onUpdate() on every call for ALWAYS ids,
 * or for TIMED ids once interval() milliseconds have passed since the last run. A disabled
 * scheduler skips both.
 */
package com.calrinor.cinder.sys.work.util.sheduler;

public abstract class Scheduler {

    protected final SchedulerID id;

    private boolean enabled;
    private long millis;

    public Scheduler(SchedulerID id) {
        this.id = id;
        this.enabled = true;
        // Because the clock starts at construction, a TIMED scheduler first fires one interval
        // after it is created.
        this.millis = System.currentTimeMillis();
    }

    public void update() {
        if (isEnabled()) {
            if (id.type() == SchedulerID.Type.ALWAYS) {
                onUpdate();
            }
            else if (id.type() == SchedulerID.Type.TIMED) {
                long current = System.currentTimeMillis();
                long delta = current - millis;
                if (delta >= id.interval()) {
                    millis = current;
                    onUpdate();
                }
            }
        }
    }

    public void requestUpdate() {
        // Zero makes delta equal to the whole current time, so a TIMED scheduler fires on its next
        // update().
        this.millis = 0;
    }

    protected abstract void onUpdate();

    protected boolean isEnabled() {
        return enabled;
    }

    protected void enable() {
        enabled = true;
    }

    protected void disable() {
        enabled = false;
    }
}
