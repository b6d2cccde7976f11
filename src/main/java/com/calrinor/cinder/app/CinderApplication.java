/*
 * Base application object that starts and stops optional background managers as activity lifecycle
 * events arrive. The constructor publishes the object through a static instance and fixes which
 * managers are used; the sync manager is always on. A resume event starts each enabled manager. A
 * stop event stops them only once ActivityHandler reports that every tracked activity has stopped.
 */
package com.calrinor.cinder.app;

import androidx.multidex.MultiDexApplication;

import com.calrinor.cinder.gui.activity.stack.ActivityHandler;
import com.calrinor.cinder.gui.activity.type.ActivityEvent;
import com.calrinor.cinder.sys.work.rest.RestManager;
import com.calrinor.cinder.sys.work.sync.SyncManager;
import com.calrinor.cinder.sys.work.task.TaskManager;

public abstract class CinderApplication
    extends MultiDexApplication {

    private static CinderApplication
        instance;

    private final boolean   useRestManager;
    private final boolean   useTaskManager;
    private final boolean   useSyncManager;


    public static CinderApplication getInstance() {
        return(instance);
    }


    public CinderApplication(boolean useRestManager, boolean useTaskManager) {
        super();

        // The static instance is set on construction, so getInstance returns null until the
        // application object exists.
        instance = this;

        this.useRestManager = useRestManager;
        this.useTaskManager = useTaskManager;
        this.useSyncManager = true;
    }


    /**
     * Events other than ON_RESUME and ON_STOP are ignored.
     */
    public void onActivityEvent(ActivityEvent event) {
        switch(event) {
            case ON_RESUME: {
                onActivityResume();
                break;
            }
            case ON_STOP: {
                onActivityStop();
                break;
            }
        }
    }


    private void onActivityResume() {
        if(useRestManager) {
            RestManager.getInstance().start();
        }

        if(useTaskManager) {
            TaskManager.getInstance().start();
        }

        if(useSyncManager) {
            SyncManager.getInstance().start();
        }
    }


    private void onActivityStop() {
        // One activity stopping is not enough: while any tracked handle is in another state, for
        // example when an older activity stops after a newer one resumed, the managers keep
        // running. With no tracked handles this check passes.
        if (ActivityHandler.getInstance().hasStopped()) {

            if(useRestManager) {
                RestManager.getInstance().stop();
            }

            if(useTaskManager) {
                TaskManager.getInstance().stop();
            }

            if(useSyncManager) {
                SyncManager.getInstance().stop();
            }
        }
    }
}
