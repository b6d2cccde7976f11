/*
 * Lists the two image kinds, each carrying the work priority given to its loads.
 */
package com.calrinor.partyapp.sys.data.image;

import com.calrinor.cinder.sys.work.util.WorkHandle;

public enum ImageType {
    IMAGE(WorkHandle.Priority.HIGH),
    THUMB(WorkHandle.Priority.MEDIUM);

    public final WorkHandle.Priority priority;

    ImageType(WorkHandle.Priority priority) {
        this.priority = priority;
    }
}
