package com.calrinor.cinder.app;

/**
 * Shared defaults: delays and intervals in milliseconds, and a base UI width in centimetres.
 */
public interface CinderConstants {

    /**
     * Global Activity handling standards
     */
    public static final long
        DEFAULT_SLEEP_INTERVAL
            = 20; // ms


    /**
     * Manager (or other worker thread) standards
     */
    public static final long
        REST_MANAGER_UPDATE_DELAY
            = 20, // ms

        TASK_MANAGER_UPDATE_DELAY
            = 20, // ms

        DEFAULT_BACKGROUND_TASK_INTERVAL
            = 50; // ms


    /**
     * Basic UI sizing standards
     */
    public static final float
        DEFAULT_BASE_WIDTH_CM
            = 8.0f;
}
