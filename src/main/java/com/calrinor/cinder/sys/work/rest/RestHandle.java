/*
 * A work handle that also carries the HTTP status code; anyone can read it, but only subclasses
 * and handlers in this package can set it.
 */
package com.calrinor.cinder.sys.work.rest;

import com.calrinor.cinder.sys.work.util.WorkHandle;

public class RestHandle extends WorkHandle {
    private int code;

    public RestHandle() {
        super();
    }

    public RestHandle(Listener listener) {
        super(listener);
    }

    public final int getCode() {
        return code;
    }

    protected final void setCode(int code) {
        this.code = code;
    }
}
