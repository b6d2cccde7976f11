/*
 * Describes one scheduler: its name() and ordinal() have the same signatures as an enum's, and it
 * adds a run mode, an interval and the Scheduler subclass to build. Factory turns an array of ids
 * into instances by reflection.
 */
package com.calrinor.cinder.sys.work.util.sheduler;

import com.calrinor.util.Logger;

public interface SchedulerID {

    enum Type {ALWAYS, TIMED}

    String name();

    int ordinal();

    Type type();

    /**
     * Milliseconds between runs, read only for TIMED ids.
     */
    long interval();

    Class<? extends Scheduler> cls();

    /***********************************************************************
     *                          Factory
     ***********************************************************************/

    final class Factory {
        public static Scheduler[] create(SchedulerID[] ids) {
            if (ids != null && ids.length > 0) {
                final Scheduler[] schedulers = new Scheduler[ids.length];
                for (SchedulerID id : ids) {
                    try {
                        // The slot is the id's ordinal, so ordinals must lie in 0..length-1, and
                        // cls() needs a public constructor taking a SchedulerID.
                        schedulers[id.ordinal()] = id.cls().getConstructor(SchedulerID.class).newInstance(id);
                    }
                    catch (Exception e) {
                        // A failure is logged and leaves that slot null.
                        Logger.err(Factory.class, "unable to create scheduler [" + id + "]: " + e.getMessage());
                    }
                }
                return schedulers;
            }
            else {
                // Null or empty input yields null, not an empty array.
                return null;
            }
        }
    }
}
