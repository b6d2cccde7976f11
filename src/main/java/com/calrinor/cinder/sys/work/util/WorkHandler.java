package com.calrinor.cinder.sys.work.util;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.util.LogObject;

/**
 * Base for work run by a WorkManager. update(handle) is called for entries with a handle, update()
 * for those without. RESCHEDULE puts the entry back into the pending queue; FINISHED ends it.
 */
public abstract class WorkHandler<HANDLE extends WorkHandle> extends LogObject {

  private static final String PROCESS_TYPE = "process";
  /**
   * Global switch shared by all handlers. log() requires both it and the instance flag.
   */
  private static boolean allowLog;

  /**
   * Reused by every logError call and reset first each time.
   */
  private final StringBuilder builder;

  private boolean log;


  static {
    allowLog = true;
  }

  public WorkHandler() {
    builder = new StringBuilder();
    log = true;
  }


  /**
   * Sets the global logging control for all work handlers. It is combined with the individual log
   * property of the specific instances.
   *
   * @param log {@code true} to allow logging for work handlers whose own logging is enabled with
   *            {@link #log(boolean)}.
   */
  public static void setAllowLog(boolean log) {
    allowLog = log;
  }


  /**
   * Gets the logging control of this specific work handler.
   *
   * @return {@code true} if this {@link WorkHandler} instance is allowed to log.
   * @see #setAllowLog(boolean)
   * @see #log(boolean)
   */
  protected boolean log() {
    return allowLog && log;
  }

  /**
   * Sets the logging control of this specific work handler.
   *
   * @param log The new logging control.
   */
  protected void log(boolean log) {
    this.log = log;
  }

  /**
   * Logs the error status of the passed {@link WorkHandle} as an error. The process type can be
   * overridden to distinguish different background processes in the log.
   *
   * @param handle The handle that failed execution and should be logged.
   */
  protected final void logError(HANDLE handle) {
    if(handle.hasError()) {
      builder.setLength(0);
      builder.append(getProcessType());
      builder.append(" failed: ");
      builder.append(handle.getError());
      if (handle.hasErrorMessage()) {
        builder.append(" (");
        builder.append(handle.getErrorMessage());
        builder.append(")");
      }
      logger().error(builder.toString());
    }
  }


  /**
   * The default finishes after one pass; subclasses override it to do the work.
   */
  protected WorkHandle.Result update(HANDLE handle) {
    return WorkHandle.Result.FINISHED;
  }

  protected WorkHandle.Result update() {
    return WorkHandle.Result.FINISHED;
  }


  protected final void setError(WorkHandle handle, WorkHandle.Error error) {
    handle.setError(error);
  }

  protected final void setError(WorkHandle handle, WorkHandle.Error error, String errorMessage) {
    handle.setError(error, errorMessage);
  }

  protected boolean valid(String value) {
    return Util.valid(value);
  }

  protected boolean valid(String... values) {
    return Util.valid(values);
  }


  protected String getProcessType() {
    return PROCESS_TYPE;
  }
}
