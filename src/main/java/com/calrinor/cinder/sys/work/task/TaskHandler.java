/*
 * Base for handlers whose work runs on the shared TaskManager thread; logging needs the manager's
 * flag and the handler's own.
 */
package com.calrinor.cinder.sys.work.task;

import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.cinder.sys.work.util.WorkHandler;

public abstract class TaskHandler<Handle extends WorkHandle> extends WorkHandler<Handle> {

  @Override
  protected boolean log() {
    return TaskManager.getInstance().log() && super.log();
  }

  protected final Handle enqueue(Handle handle) {
    return enqueue(handle, null);
  }

  @SuppressWarnings("unchecked")
  protected final Handle enqueue(Handle handle, WorkHandle.Priority priority) {
    // The raw cast lets the manager, typed for plain WorkHandle, accept this handler; a null
    // priority becomes MEDIUM there.
    TaskManager.getInstance().enqueue((WorkHandler<WorkHandle>) (WorkHandler) this, handle, priority);
    return handle;
  }
}
