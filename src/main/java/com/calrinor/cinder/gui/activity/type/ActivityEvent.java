/*
 * Names the activity lifecycle steps and the back press as enum constants.
 */
package com.calrinor.cinder.gui.activity.type;

public enum ActivityEvent {
    ON_PREPARE(),
    ON_CREATE(),
    ON_START(),
    ON_RESUME(),
    ON_PAUSE(),
    ON_STOP(),
    ON_DESTROY(),
    ON_BACK_PRESSED();
}
