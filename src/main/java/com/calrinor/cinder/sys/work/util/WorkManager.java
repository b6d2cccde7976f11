/*
 * Runs queued work on one background thread. enqueue wraps a handler, optional handle and priority
 * in an Entry reused from a pool. Each loop pass runs the highest-priority pending entry, updates
 * every scheduler, then sleeps sleepDelay ms. FINISHED releases the entry to the pool and marks
 * its handle finished; any other result requeues it. The pending and pool lists each have their
 * own lock, while start and the thread's exit synchronize on the manager.
 */
package com.calrinor.cinder.sys.work.util;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.cinder.sys.work.util.sheduler.Scheduler;
import com.calrinor.cinder.sys.work.util.sheduler.SchedulerID;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class WorkManager<Handle extends WorkHandle, Handler extends WorkHandler<Handle>> implements Runnable {

  private static final WorkHandle.Priority DEFAULT_PRIORITY = WorkHandle.Priority.MEDIUM;

  private final List<Entry> pool;
  private final List<Entry> pending;
  private final AtomicBoolean run;
  private final long sleepDelay;

  private Scheduler[] schedulers;
  private boolean log;
  private volatile Thread thread;


  public WorkManager(long sleepDelay) {
    pool = new ArrayList<Entry>(2);
    pending = new ArrayList<Entry>(2);
    run = new AtomicBoolean();
    this.sleepDelay = sleepDelay;
    log = true;
  }


  public boolean log() {
    return log;
  }

  public void log(boolean log) {
    this.log = log;
  }

  /**
   * Only the first call creates schedulers; later calls are ignored.
   */
  public void setSchedulers(SchedulerID[] schedulerIds) {
    if(schedulers == null) {
      schedulers = SchedulerID.Factory.create(schedulerIds);
    }
  }

  public Scheduler getScheduler(SchedulerID id) {
    Scheduler result = null;
    // Schedulers are indexed by the id's enum ordinal; an unset array or out-of-range id gives
    // null.
    if(schedulers != null && id != null && id.ordinal() >= 0 && id.ordinal() < schedulers.length) {
      result = schedulers[id.ordinal()];
    }
    return result;
  }

  public void start() {
    synchronized (this) {
      run.set(true);
      if(thread == null) {
        thread = new Thread(this);
        thread.setName(getClass().getSimpleName());
        thread.start();
      }
    }
  }

  public void stop() {
    run.set(false);
  }

  /**
   * Polls every millisecond until the worker thread has exited, then drops all pending entries.
   */
  public void stopAndWait() {
    stop();
    while(thread != null) Util.sleep(1);
    clear();
  }

  public void clear() {
    synchronized (pending) {
      pending.clear();
    }
  }

  public void enqueue(Handler handler, Handle handle, WorkHandle.Priority priority) {
    if(handler == null) throw new IllegalArgumentException("work handler is null");
    enqueue(acquire(handler, handle, toInt(priority)));
  }


  @Override
  public final void run() {
    while(run.get()) {
      update();
    }

    synchronized (this) {
      thread = null;
    }

    // If start ran while this loop was exiting, it found a thread and created none, so the exiting
    // thread restarts the manager here.
    if(run.get()) {
      start();
    }
  }


  private void update() {
    if(run.get()) {
      Entry entry = getEntry();
      if(entry != null) {
        WorkHandle.Result result;
        if(entry.handle != null) {
          // The handler may return RESCHEDULE to have the entry requeued as PENDING.
          entry.handle.setProcessing();
          result = entry.handler.update(entry.handle);
        }
        else {
          result = entry.handler.update();
        }
        if(result == WorkHandle.Result.FINISHED) release(entry);
        else enqueue(entry);
      }
    }

    if(run.get() && schedulers != null) {
      for(Scheduler scheduler: schedulers) {
        if(!run.get()) break;
        scheduler.update();
      }
    }

    if(run.get()) {
      Util.sleep(sleepDelay);
    }
  }

  private Entry acquire(Handler handler, Handle handle, int priority) {
    Entry entry = null;

    synchronized (pool) {
      if (!pool.isEmpty()) {
        entry = pool.remove(pool.size() - 1);
      }
    }
    if(entry == null) entry = new Entry();
    entry.setup(handler, handle, priority);

    return entry;
  }

  private void release(Entry entry) {
    if(entry.handle != null) entry.handle.setFinished();

    synchronized (pool) {
      pool.add(entry);
    }
  }

  private Entry getEntry() {
    Entry result = null;
    synchronized (pending) {
      if(!pending.isEmpty()) {
        int priority = 0;

        for (Entry entry : pending) {
          int entryPriority = entry.priority;

          // The strict comparison keeps the earliest-added entry among equal priorities: pending
          // MEDIUM 3, HIGH 4, HIGH 4 picks the first HIGH.
          if (result == null || entryPriority > priority) {
            result = entry;
            priority = entryPriority;
          }
        }

        pending.remove(result);
      }
    }
    return result;
  }

  private void enqueue(Entry entry) {
    if(entry.handle != null) entry.handle.setPending();
    synchronized (pending) {
      pending.add(entry);
    }
  }


  /**
   * A null priority falls back to MEDIUM, ordinal 3.
   */
  private static int toInt(WorkHandle.Priority priority) {
    if(priority == null) priority = DEFAULT_PRIORITY;
    return priority.ordinal();
  }



  private class Entry {

    private Handler handler;
    private Handle handle;
    private int priority;


    private Entry() {}


    private void setup(Handler handler, Handle handle, int priority) {
      this.handler = handler;
      this.handle = handle;
      this.priority = priority;
    }
  }
}
