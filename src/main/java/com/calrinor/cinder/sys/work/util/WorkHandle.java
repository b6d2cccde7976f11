/*
 * Tracks one unit of work through the WorkManager. It starts UNQUEUED, becomes PENDING when
 * queued, PROCESSING while its handler runs and FINISHED when released, at which point the
 * optional listener is told. Handlers record a failure as an Error tied to a string resource, with
 * an optional message that resetError clears along with the error.
 */
package com.calrinor.cinder.sys.work.util;

import com.calrinor.cinder.R;
import com.calrinor.cinder.sys.util.Util;

public abstract class WorkHandle {

  private final Listener listener;

  private State state;
  private Error error;
  private String errorMessage;


  public WorkHandle() {
    this(null);
  }

  public WorkHandle(Listener listener) {
    state = State.UNQUEUED;
    this.listener = listener;
  }


  public final boolean isFinished() {
    return state == State.FINISHED;
  }

  public final boolean hasError() {
    return error != null;
  }

  public final Error getError() {
    return error;
  }

  /**
   * A message counts only if Util.valid accepts it, not merely when it is non-null.
   */
  public final boolean hasErrorMessage() {
    return Util.valid(errorMessage);
  }

  public final String getErrorMessage() {
    return errorMessage;
  }


  protected void setUnqueued() {
    state = State.UNQUEUED;
  }

  protected void setPending() {
    state = State.PENDING;
  }

  protected void setProcessing() {
    state = State.PROCESSING;
  }

  protected void setFinished() {
    state = State.FINISHED;
    // The callback runs on the thread calling setFinished, which for WorkManager is its worker
    // thread.
    if(listener != null) {
      listener.onFinished(this);
    }
  }

  protected void resetError() {
    error = null;
    errorMessage = null;
  }

  /**
   * Leaves any earlier message in place.
   */
  protected final void setError(Error error) {
    this.error = error;
  }

  protected final void setError(Error error, String errorMessage) {
    this.error = error;
    this.errorMessage = errorMessage;
  }


  public interface Listener {
    void onFinished(WorkHandle handle);
  }


  /**
   * WorkManager ranks by ordinal, from LOWEST 0 through HIGHEST 6, with MEDIUM 3 as its default.
   */
  public enum Priority {
    LOWEST, LOWER, LOW,
    MEDIUM,
    HIGH, HIGHER, HIGHEST
  }

  /**
   * FINISHED releases the work; RESCHEDULE puts it back in the pending queue.
   */
  public enum Result {
    FINISHED, RESCHEDULE
  }


  public enum Error {
    UNKNOWN(R.string.work_error_unknown),
    INVALID_REQUEST(R.string.work_error_invalid_request),
    INVALID_NETWORK(R.string.work_error_invalid_network),
    INVALID_CLIENT(R.string.work_error_invalid_client),
    INVALID_RESPONSE(R.string.work_error_invalid_response),
    INVALID_STREAM(R.string.work_error_invalid_stream),
    INVALID_RESULT(R.string.work_error_invalid_result),
    INVALID_CREDENTIALS(R.string.work_error_invalid_credentials),
    INVALID_SESSION(R.string.work_error_invalid_session);

    public final int resID;

    Error(int resID) {
      this.resID = resID;
    }
  }


  public enum State {
    UNQUEUED, PENDING, PROCESSING, FINISHED
  }
}
