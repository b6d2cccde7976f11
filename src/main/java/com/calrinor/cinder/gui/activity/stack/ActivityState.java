/*
 * Lifecycle stages recorded per ActivityHandle, from PENDING before creation to STOPPED.
 */
package com.calrinor.cinder.gui.activity.stack;

public enum ActivityState {

    PENDING,

    CREATED,

    STARTED,

    RESUMED,

    PAUSED,

    STOPPED

}
