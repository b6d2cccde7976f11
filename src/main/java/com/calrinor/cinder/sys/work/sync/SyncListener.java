package com.calrinor.cinder.sys.work.sync;

/**
 * Cycle per handle: doInBackground runs on the manager thread. A true result leads to
 * onProgressUpdate on the thread AsyncTask uses for progress callbacks. A true there re-arms the
 * cycle; false stops the handle and triggers onBackgroundTaskCanceled.
 */
public interface SyncListener {

  /**
   * Update method that is called in the background thread. The listener will respect the update
   * rate that was specified when it was enqueued.
   *
   * @param id The id of the {@link SyncHandle} that wraps this instance of the SyncListener.
   * @return {@code true} if the background processing returned some data and the SyncHandle should
   * move into the onProgressUpdate phase. Otherwise {@code false} should be returned. After it
   * returned {@code true} it will not be called again until
   * {@link SyncListener#onProgressUpdate(long)} returned {@code true}.
   */
  public boolean doInBackground(long id);

  /**
   * Update method that is called in a UI thread (whatever AsyncTask that supports) after
   * {@link SyncListener#doInBackground(long)} was called and returned {@code true}. The listener
   * will be stopped if this method returns {@code false}. In order to continue, this method has to
   * return {@code true}. The listener will respect the update rate that was specified when it was
   * enqueued.
   *
   * @param id The id of the {@link SyncHandle} that wraps this instance of the SyncListener.
   * @return {@code false} if the long running update has been completed and the listener is expected
   * to stop. Otherwise {@code true} must be returned in order to signal background processing can
   * continue.
   */
  public boolean onProgressUpdate(long id);

  /**
   * This method is called on the thread that stops the SyncHandle, as soon as the SyncHandle
   * succeeded to cancel the update. The cancellation will only succeed if the SyncHandle was not
   * already cancelled.
   *
   * @param id The id of the {@link SyncHandle} that wraps this instance of the SyncListener.
   */
  public void onBackgroundTaskCanceled(long id);
}
