/*
 * Holds the single task WorkManager, created at class load, whose thread sleeps
 * TASK_MANAGER_UPDATE_DELAY ms between passes once started.
 */
package com.calrinor.cinder.sys.work.task;

import com.calrinor.cinder.app.CinderConstants;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.cinder.sys.work.util.WorkHandler;
import com.calrinor.cinder.sys.work.util.WorkManager;

public class TaskManager extends WorkManager<WorkHandle, WorkHandler<WorkHandle>> {

  private static final TaskManager instance;

  static {
    instance = new TaskManager();
  }

  private TaskManager() {
    super(CinderConstants.TASK_MANAGER_UPDATE_DELAY);
  }


  public static TaskManager getInstance() {
    return instance;
  }
}
