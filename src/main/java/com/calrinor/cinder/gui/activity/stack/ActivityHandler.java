/*
 * Process-wide registry that maps activities to ActivityHandle records and follows their
 * lifecycle. onStartActivity creates a handle before launch and stores its id in the Intent. Later
 * lifecycle events find the handle by reading that id back, and an activity that arrives without
 * one gets a root handle on ON_CREATE. Create, start and resume make a handle current, while
 * pause, stop or destroy of the current one clears it. Destruction drops the handle from the list
 * unless the activity is being recreated, and hasStopped tells the application when every tracked
 * activity has stopped.
 */
package com.calrinor.cinder.gui.activity.stack;

import android.content.Intent;

import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.cinder.gui.activity.type.ActivityEvent;
import com.calrinor.cinder.gui.activity.type.ActivityType;
import com.calrinor.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class ActivityHandler {

    /**
     * When true, every lifecycle change logs the full handle table.
     */
    private static final boolean
        LOG = false;


    private static final ActivityHandler
        INSTANCE = new ActivityHandler();

    private static final Logger
        logger = new Logger(ActivityHandler.class);


    private static final String
        ACTIVITY_HANDLE_ID = "activity_handle.id";


    private static final long
        INVALID_ID = -1L;


    /**
     * Kept in insertion order; ids are unique, so a lookup by id matches at most one entry.
     */
    private final List<ActivityHandle>
        handles;

    /**
     * Handle of the current activity, or null after that activity pauses, stops or is destroyed,
     * until another create, start or resume.
     */
    private ActivityHandle
        handle;

    /**
     * Reused for each table row in print and reset before every row.
     */
    private final StringBuilder
        builder;


    public static ActivityHandler getInstance() {
        return(INSTANCE);
    }


    private ActivityHandler() {
        builder = new StringBuilder();
        handles = new ArrayList<>();
    }


    public void onStartActivity(Intent intent, ActivityType type, boolean clear) {
        if(intent == null) {
            throw(new IllegalArgumentException("intent is null"));
        }

        if(type == null) {
            throw (new IllegalArgumentException("activity type is null"));
        }

        // Cleared handles are forgotten: events from their still-running activities match no id
        // and change nothing, and hasStopped no longer waits for them.
        if(clear) {
            handles.clear();
        }

        // Handles made here are non-root. Their id travels in the Intent so that the launched
        // activity's ON_CREATE finds them.
        ActivityHandle handle = insert(new ActivityHandle(/* root = */false, type));

        if (handle == null) {
            throw (new IllegalArgumentException("handle is null"));
        }

        intent.putExtra(ACTIVITY_HANDLE_ID, handle.getID());
    }


    public void onActivityEvent(CinderActivity activity, ActivityEvent event) {
        // ON_PREPARE and ON_BACK_PRESSED match no case and have no effect.
        switch(event) {
            case ON_CREATE: {
                onCreate(activity);
                break;
            }
            case ON_START: {
                onStart(activity);
                break;
            }
            case ON_RESUME: {
                onResume(activity);
                break;
            }
            case ON_PAUSE: {
                onPause(activity);
                break;
            }
            case ON_STOP: {
                onStop(activity);
                break;
            }
            case ON_DESTROY: {
                onDestroy(activity);
                break;
            }
        }
    }


    private void onCreate(CinderActivity activity) {
        if (activity == null) {
            throw (new IllegalArgumentException("activity is null"));
        }

        // An id in the intent that matches a tracked handle reuses that handle. This covers
        // activities launched through onStartActivity and activities recreated after a
        // configuration change, whose handle survives destruction.
        ActivityHandle handle = getHandle(activity);

        if (handle == null) {
            Intent intent = activity.getIntent();

            if (intent == null) {
                throw (new IllegalArgumentException("intent is null"));
            }

            ActivityType type = activity.getType();

            if (type == null) {
                throw (new IllegalArgumentException("activity type is null"));
            }

            // An activity launched without onStartActivity, or one whose handle was cleared, gets
            // a new root handle. Its id is written into the activity's own intent so that later
            // events and recreations find it.
            handle = insert(new ActivityHandle(/*root =*/ true, type));

            if (handle == null) {
                throw (new IllegalArgumentException("handle is null"));
            }

            intent.putExtra(ACTIVITY_HANDLE_ID, handle.getID());
        }

        handle.setState(ActivityState.CREATED);
        // The reference is replaced on every create, so after a recreation the handle points to
        // the new instance.
        handle.setActivity(activity);

        setHandle(handle);

        if(LOG) {
            print();
        }
    }


    private void onStart(CinderActivity activity) {
        setHandle(updateState(activity, ActivityState.STARTED));

        if(LOG) {
            print();
        }
    }


    private void onResume(CinderActivity activity) {
        setHandle(updateState(activity, ActivityState.RESUMED));

        if(LOG) {
            print();
        }
    }


    private void onPause(CinderActivity activity) {
        // Clears the current handle only if it belongs to this activity.
        resetHandle(updateState(activity, ActivityState.PAUSED));

        if(LOG) {
            print();
        }
    }


    private void onStop(CinderActivity activity) {
        // If A stops after a newer activity B has resumed, resetHandle sees that A's id differs
        // from B's, so B stays current.
        resetHandle(updateState(activity, ActivityState.STOPPED));

        if(LOG) {
            print();
        }
    }


    private void onDestroy(CinderActivity activity) {
        // The handle leaves the list, so later events for this activity find nothing. An activity
        // destroyed to be recreated for a configuration change keeps its handle.
        resetHandle(activity.isChangingConfigurations() ? getHandle(activity) : removeHandle(activity));

        if(LOG) {
            print();
        }
    }


    /**
     * True only when every tracked handle is STOPPED. An empty list also returns true. A PENDING
     * handle whose activity never reached ON_CREATE keeps the result false.
     */
    public boolean hasStopped() {
        for(ActivityHandle handle : handles) {
            if(handle.getState() != ActivityState.STOPPED) {
                return(false);
            }
        }

        return(true);
    }


    public ActivityHandle getHandle() {
        return(handle);
    }


    public void print() {
        logger.info("");
        logger.info("+ print activity stack (" + handles.size() + ")");
        logger.info("[-------------------------------------------------]");
        logger.info("|  ID   |  ROOT |   ACTIVITY TYPE   |    STATE    |");
        logger.info("[-------------------------------------------------]");

        for(ActivityHandle handle : handles) {
            String
                id      = String.valueOf(handle.getID());
            String
                root    = String.valueOf(handle.isRoot()).toUpperCase();
            String
                type    = handle.getType().name();
            String
                state   = handle.getState().name();

            builder.setLength(0);
            builder.append('|');
            append(builder, id, 7);
            append(builder, root, 7);
            append(builder, type, 19);
            append(builder, state, 13);
            logger.info(builder.toString());
        }

        if(handles.isEmpty()) {
            logger.info("| EMPTY                                           |");
        }

        logger.info("[-------------------------------------------------]");

        if (handle != null) {
            logger.info("+ active: " + handle.getID() + " (" + handle.getType().name() + ": " + handle.hasActivity() + ")");
        }
        else {
            logger.info("+ active: NONE");
        }

        logger.info("+ app stopped: " + hasStopped());
    }


    private void append(final StringBuilder builder, final String str, final int width) {
        builder.append(' ');
        builder.append(str);

        // Each cell is one space, then the text, then fill up to width characters. For id "12" at
        // width 7, the fill is 7 - 2 - 1 = 4. Text longer than width - 1 gets no fill and widens
        // the row.
        int toFill = (width - str.length() - 1);

        for (int i = 0; i < toFill; ++i) {
            builder.append(' ');
        }

        builder.append('|');
    }


    private void setHandle(final ActivityHandle handle) {
        // A null lookup result leaves the current handle unchanged.
        if(handle != null) {
            this.handle = handle;
        }
    }


    private void resetHandle(final ActivityHandle handle) {
        // Compares ids, so it only clears when the given handle is the current one; a null from a
        // failed lookup does nothing.
        if(this.handle != null && handle != null && this.handle.getID() == handle.getID()) {
            this.handle = null;
        }
    }


    private ActivityHandle updateState(final CinderActivity activity, final ActivityState state) {
        ActivityHandle handle = getHandle(activity);

        if(handle != null) {
            handle.setState(state);
        }

        return(handle);
    }


    private ActivityHandle removeHandle(final CinderActivity activity) {
        ActivityHandle handle = getHandle(activity);

        if(handle != null) {
            handles.remove(handle);
        }

        return(handle);
    }


    private ActivityHandle insert(final ActivityHandle handle) {
        // ArrayList.add returns true, so this returns the handle unless the handle is null.
        return(handle != null && handles.add(handle) ? handle : null);
    }


    private ActivityHandle getHandle(final CinderActivity activity) {
        return(activity != null ? getHandle(activity.getIntent()) : null);
    }


    private ActivityHandle getHandle(final Intent intent) {
        if(intent != null) {
            // A missing extra yields -1, which no handle has because ids start at 1.
            long id = intent.getLongExtra(ACTIVITY_HANDLE_ID, INVALID_ID);

            if(id != INVALID_ID) {
                return(getHandle(id));
            }
        }

        return(null);
    }


    private ActivityHandle getHandle(final long id) {
        for(ActivityHandle handle : handles) {
            if(handle.getID() == id) {
                return(handle);
            }
        }

        return(null);
    }
}
