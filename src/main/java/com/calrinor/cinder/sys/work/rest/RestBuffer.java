/*
 * Provides byte arrays for reading response streams: a caller can size its own, or take one of two
 * process-wide instances (8 KB and 64 KB) that are created on first request and returned on every
 * later call.
 */
package com.calrinor.cinder.sys.work.rest;

public class RestBuffer {
    protected final byte[] bytes;
    private static RestBuffer small;
    private static RestBuffer large;

    private final static int BUFFER_SIZE_SMALL = 1024 * 8; // 8kb
    private final static int BUFFER_SIZE_LARGE = 1024 * 64; // 64kb

    public RestBuffer(int size) {
        bytes = new byte[size];
    }

    public static RestBuffer getSmallBuffer() {
        if (small == null) {
            small = new RestBuffer(BUFFER_SIZE_SMALL);
        }

        return small;
    }

    public static RestBuffer getLargeBuffer() {
        if (large == null) {
            large = new RestBuffer(BUFFER_SIZE_LARGE);
        }

        return large;
    }
}
