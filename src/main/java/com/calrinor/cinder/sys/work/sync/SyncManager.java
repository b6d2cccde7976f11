package com.calrinor.cinder.sys.work.sync;

import android.os.AsyncTask;

import com.calrinor.cinder.sys.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class manages all the {@link SyncHandle}s in a single separate thread. Handles may be
 * enqueued at any time; they are stored in an append buffer and moved into the active list by
 * the background thread, so no method from the listeners will be called until
 * {@link SyncManager#start()} has been called. {@link SyncManager#stop()} stops the background
 * thread.
 */
public final class SyncManager implements Runnable {

  private static final SyncManager INSTANCE;

  private final AtomicBoolean run;
  /**
   * Touched only by the background thread, so it needs no lock. Other threads go through the
   * append buffer, which is guarded by this.
   */
  private final List<SyncHandle> active;
  private final List<SyncHandle> append;

  private volatile Thread thread;


  static {
    INSTANCE = new SyncManager();
  }


  private SyncManager() {
    run = new AtomicBoolean();
    active = new ArrayList<SyncHandle>(8);
    append = new ArrayList<SyncHandle>(4);
  }


  /**
   * Obtains a SyncManager instance.
   *
   * @return The SyncManager instance.
   */
  public static SyncManager getInstance() {
    return INSTANCE;
  }



  /**
   * Starts the background thread that updates the enqueued handles. If the thread is still
   * stopping, this method waits until it has ended.
   * <p/>
   * If the {@link SyncManager} is already running work, nothing will happen.
   */
  public void start() {
    while(!run.get() && thread != null);
    if(thread == null) {
      run.set(true);
      thread = new Thread(this);
      thread.start();
    }
  }

  /**
   * If started, the {@link SyncManager} and its related background thread will be stopped as soon
   * as possible.
   */
  public void stop() {
    run.set(false);
  }


  @Override
  public void run() {
    while(run.get()) {
      update();
    }
    thread = null;
  }

  protected void enqueue(SyncHandle handle) {
    synchronized (this) {
      append.add(handle);
    }
  }


  /**
   * Main loop for the SyncManager.
   */
  private void update() {
    // Handles enqueued during a pass only join on the next pass.
    synchronized (this) {
      if(!append.isEmpty()) {
        active.addAll(append);
        append.clear();
      }
    }

    if(!active.isEmpty()) {
      long currentTime = System.currentTimeMillis();

      // Update all active handles
      Iterator<SyncHandle> i = active.iterator();
      while(i.hasNext()) {
        SyncHandle handle = i.next();
        if(handle.isActive()) {
          // A handle still waiting for onProgressUpdate returns false here, so it never has two
          // ProgressTasks in flight.
          if(handle.doInBackground(currentTime)) {
            // SyncHandle marked itself for onProgressUpdate
            new ProgressTask(handle).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
          }
        }
        else {
          // Removal through the iterator is the only way a handle leaves the active list.
          i.remove();
        }
      }
    }

    // The 20 ms pause per pass bounds interval precision. An interval of 5 still runs about every
    // 20 ms or more.
    Util.sleep(20);
  }



  /**
   * Publishes progress at once, so handle.onProgressUpdate runs on AsyncTask's progress thread
   * rather than the manager thread.
   */
  private static class ProgressTask extends AsyncTask<Object, Object, Object> {

    private final SyncHandle handle;


    private ProgressTask(SyncHandle handle) {
      this.handle = handle;
    }

    @Override
    protected Object doInBackground(Object[] params) {
      publishProgress((Object[]) null);
      return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
      handle.onProgressUpdate();
    }
  }
}
