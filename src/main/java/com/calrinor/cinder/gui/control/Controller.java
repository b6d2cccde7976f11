package com.calrinor.cinder.gui.control;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.calrinor.cinder.app.CinderConstants;
import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.cinder.gui.widget.dialog.CinderDialog;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogButton;
import com.calrinor.cinder.gui.widget.dialog.type.CDialogID;
import com.calrinor.cinder.gui.widget.dialog.util.DialogEventListener;
import com.calrinor.cinder.gui.widget.dialog.util.DialogFactory;
import com.calrinor.cinder.sys.util.Util;
import com.calrinor.cinder.sys.work.sync.SyncHandle;
import com.calrinor.cinder.sys.work.sync.SyncListener;
import com.calrinor.util.LogObject;

/**
 * Base of every controller. ControllerHandler binds it to its activity and forwards the activity's
 * lifecycle. A controller built with an id ticks in the background from each resume to the next
 * pause; others tick once startTask() asked for it, until onProgressUpdate() returns false.
 */
public abstract class Controller
    extends LogObject
    implements SyncListener, DialogEventListener {

    private final long
        id;

    private final boolean
        autoTask;

    private CinderActivity
        activity;

    private CinderDialog
        dialog;

    /**
     * Both are touched on the main thread only. taskWanted survives a pause, so a task that
     * startTask() began and that has not ended by itself is started again on the next resume.
     */
    private SyncHandle
        task;

    private boolean
        taskWanted;


    public Controller() {
        this.id = 0;
        this.autoTask = false;
    }


    public Controller(int id) {
        this.id = id;
        this.autoTask = true;
    }


    void bind(CinderActivity activity) {
        this.activity = activity;
    }


    void unbind(CinderActivity activity) {
        if(this.activity == activity) {
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            this.activity = null;
        }
    }


    protected CinderActivity getActivity() {
        return(activity);
    }


    protected boolean hasActivity() {
        return(getActivity() != null);
    }


    protected boolean valid(String s) {
        return(Util.valid(s));
    }


    /**
     * Life cycle
     */


    protected void onResume(CinderActivity activity) {
        this.activity = activity;

        if(autoTask || taskWanted) {
            startTask();
        }
    }


    protected void onPause(CinderActivity activity) {
        SyncHandle task = this.task;
        this.task = null;

        if(task != null) {
            task.stop();
        }
    }


    /**
     * Background task
     */


    protected void startTask() {
        taskWanted = true;

        if(task == null) {
            task = SyncHandle.enqueue(this, getInterval(), id);
        }
    }


    protected long getInterval() {
        return(CinderConstants.DEFAULT_BACKGROUND_TASK_INTERVAL);
    }


    /**
     * Runs on the SyncManager thread; true asks for onProgressUpdate().
     */
    protected boolean doInBackground() {
        return(false);
    }


    /**
     * Runs on the main thread; false ends the task.
     */
    protected boolean onProgressUpdate() {
        return(false);
    }


    @Override
    public boolean doInBackground(long id) {
        return(doInBackground());
    }


    @Override
    public boolean onProgressUpdate(long id) {
        // A progress call still in flight when the controller paused must not run the hook.
        return(task != null && onProgressUpdate());
    }


    @Override
    public void onBackgroundTaskCanceled(long id) {
        // Only a task that ended by itself still is the current one; a paused task was cleared.
        if(task != null) {
            task = null;
            taskWanted = false;
        }
    }


    /**
     * Intents and permissions
     */


    protected void startActivity(Intent intent) {
        if(hasActivity()) {
            try {
                getActivity().startActivity(intent);
            }
            catch(ActivityNotFoundException e) {
                logger().error("no activity found for intent: " + e.getMessage());
            }
        }
    }


    protected void requestPermissions(int requestCode, String... permissions) {
        if(hasActivity()) {
            getActivity().requestPermissions(requestCode, permissions);
        }
    }


    /**
     * Dialogs
     */


    protected void showDialog(CDialogID dialogID) {
        if(hasActivity()) {
            CinderDialog dialog = DialogFactory.create(dialogID, getActivity(), this, null);

            if(dialog != null) {
                if(this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }

                this.dialog = dialog;
                dialog.show();
            }
        }
    }


    @Override
    public void onDialogShow(CinderDialog dialog) {
        // optional
    }


    @Override
    public void onDialogButtonClick(CinderDialog dialog, CDialogButton button) {
        dialog.dismiss();
    }


    @Override
    public void onDialogDismiss(CinderDialog dialog) {
        if(this.dialog == dialog) {
            this.dialog = null;
        }
    }
}
