/*
 * Fetches the privacy text until it is obtained. Each tick starts a request, with this scheduler
 * as listener, only when PrivacyContext has no text and none is in flight. onFinished stores the
 * text and disables the scheduler; a null result just clears the handle so the next tick tries
 * again.
 */
package com.calrinor.partyapp.sys.task.scheduler;

import androidx.annotation.Keep;

import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.cinder.sys.work.util.sheduler.Scheduler;
import com.calrinor.cinder.sys.work.util.sheduler.SchedulerID;
import com.calrinor.partyapp.gui.context.PrivacyContext;
import com.calrinor.partyapp.sys.rest.handler.privacy.PrivacyHandle;
import com.calrinor.partyapp.sys.rest.handler.privacy.PrivacyHandler;

@Keep
public class PrivacyScheduler extends Scheduler implements WorkHandle.Listener {

    private PrivacyHandle handle;


    public PrivacyScheduler(SchedulerID schedulerID) {
        super(schedulerID);
    }


    // handle

    @Override
    public void onFinished(WorkHandle workHandle) {

        //process current handle
        if (handle != null && handle.isFinished()) {

            //deactivate polling if text could be obtained
            String text = handle.getResult();
            if (text != null) {
                PrivacyContext.getInstance().setText(text);
                disable();
            }
            // Clearing the handle is what lets onUpdate send a new request after a failure.
            handle = null;

        }

    }


    // scheduler

    @Override
    protected void onUpdate() {
        // A non-null handle means a request is still running, so a second one isn't started.
        if (!PrivacyContext.getInstance().hasText() && handle == null) {
            handle = PrivacyHandler.getInstance().request(this);
        }
    }


}
