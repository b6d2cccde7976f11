/*
 * Answers questions about groups of work handles, skipping null entries.
 */
package com.calrinor.cinder.sys.work.util;

public final class WorkUtil {

  /**
   * True as soon as any non-null handle is finished, not only when all are; with no non-null
   * handles it is also true.
   */
  public static boolean isFinished(WorkHandle... handles) {
    boolean result = true;
    if(hasHandle(handles)) {
      result = false;
      for(WorkHandle handle: handles) {
        if(handle != null && handle.isFinished()) {
          result = true;
          break;
        }
      }
    }
    return result;
  }

  public static boolean hasHandle(WorkHandle... handles) {
    boolean result = false;
    if(handles != null && handles.length > 0) {
      for(WorkHandle handle: handles) {
        if(handle != null) {
          result = true;
          break;
        }
      }
    }
    return result;
  }
}
