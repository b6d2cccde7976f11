/*
 * Holds the single work manager on which every RestHandler queues its handles, created eagerly
 * with the REST update delay from CinderConstants.
 */
package com.calrinor.cinder.sys.work.rest;

import com.calrinor.cinder.app.CinderConstants;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.cinder.sys.work.util.WorkHandler;
import com.calrinor.cinder.sys.work.util.WorkManager;

public class RestManager extends WorkManager<WorkHandle, WorkHandler<WorkHandle>> {
    private static final RestManager INSTANCE = new RestManager();

    private RestManager() {
        super(CinderConstants.REST_MANAGER_UPDATE_DELAY);
    }

    public static RestManager getInstance() {
        return INSTANCE;
    }
}
