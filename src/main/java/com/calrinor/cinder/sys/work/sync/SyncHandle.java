package com.calrinor.cinder.sys.work.sync;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One listener's schedule. The manager thread calls doInBackground at most once per interval, then
 * waits for onProgressUpdate before the next run.
 */
public final class SyncHandle {

  private final AtomicBoolean active;
  private final SyncListener listener;
  private final AtomicBoolean cancel;
  private final AtomicBoolean update;

  private final long interval;
  private final long id;

  /**
   * Next due time in ms. It starts at 0, so the first check always runs the listener. Only the
   * manager thread writes it.
   */
  private long dueTime;



  private SyncHandle(SyncListener listener, long interval, long id) {
    active = new AtomicBoolean(true);
    cancel = new AtomicBoolean();
    update = new AtomicBoolean();
    this.listener = listener;
    this.interval = interval;
    this.id = id;
  }


  /**
   * Enqueues a listener to be called in the background thread every interval (in ms). The returned
   * {@link SyncHandle} can be used to stop the work. After the work has been stopped it can not be
   * reactivated. The id will be passed into all methods of the SyncListener and is also accessible
   * with {@link #getId()}.
   * <p/>
   * Once the SyncHandle is stopped, {@link SyncListener#onBackgroundTaskCanceled(long)} will be
   * called.
   *
   * @param listener The {@link SyncListener} to enqueue in the {@link SyncManager}.
   * @param interval The delay in ms after which the next background processing may start
   *                 ({@link SyncListener#doInBackground(long)} is called).
   * @param id       The id of the listener.
   * @return The {@link SyncHandle} that represents the listener, or {@code null} if no listener
   * was passed.
   */
  public static SyncHandle enqueue(SyncListener listener, long interval, long id) {
    SyncHandle result = null;
    if(listener != null) {
      result = new SyncHandle(listener, interval, id);
      SyncManager.getInstance().enqueue(result);
    }
    return result;
  }


  /**
   * Clearing active makes the manager drop this handle on its next pass. The cancel callback fires
   * at most once, even if stop is called again.
   */
  public void stop() {
    active.set(false);
    cancel();
  }

  public long getId() {
    return id;
  }

  protected boolean isActive() {
    return active.get();
  }

  protected boolean doInBackground(long currentTime) {
    boolean result = false;
    // The due time advances whether or not the listener produced data. Example: interval 1000
    // checked at 5000 gives the next run at 6000. While update is set, no run happens at all.
    if(!update.get() && currentTime >= dueTime) {
      if(listener.doInBackground(id)) {
        update.set(true);
        result = true;
      }
      dueTime = currentTime + interval;
    }
    return result;
  }

  protected void onProgressUpdate() {
    if(listener.onProgressUpdate(id)) update.set(false);
    else stop();
  }

  private void cancel() {
    if(cancel.compareAndSet(false, true)) {
      listener.onBackgroundTaskCanceled(id);
    }
  }


}
