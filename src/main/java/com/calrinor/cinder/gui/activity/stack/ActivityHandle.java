/*
 * Record of one tracked activity: a numeric id, a root flag, its type, its lifecycle state and the
 * activity instance once it is created. ActivityHandler marks a handle as root when it is created
 * for an activity whose intent carried no handle id.
 */
package com.calrinor.cinder.gui.activity.stack;

import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.cinder.gui.activity.type.ActivityType;

public final class ActivityHandle {

    /**
     * Shared by every handle; pre-increment makes the first id 1.
     */
    private static long nextID = 0L;

    private final boolean           root;
    private final ActivityType      type;
    private final long              id;

    private ActivityState           state;
    private CinderActivity          activity;


    public long getID() {
        return(id);
    }


    public boolean isRoot() {
        return(root);
    }


    public ActivityType getType() {
        return(type);
    }


    public ActivityState getState() {
        return(state);
    }


    public boolean hasActivity() {
        return(activity != null);
    }


    public CinderActivity getActivity() {
        return(activity);
    }


    protected ActivityHandle(final boolean root, final ActivityType type) {
        this.id = ++nextID;
        this.root = root;
        this.type = type;
        // Stays PENDING until ActivityHandler records the activity's creation.
        state = ActivityState.PENDING;
    }


    protected void setState(final ActivityState state) {
        this.state = state;
    }


    protected void setActivity(final CinderActivity activity) {
        this.activity = activity;
    }
}
