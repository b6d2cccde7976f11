/*
 * Contract that pairs a name with a CinderActivity subclass and an array of controller types.
 */
package com.calrinor.cinder.gui.activity.type;

import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.cinder.gui.control.ControllerType;

public interface ActivityType {
    String name();
    Class<? extends CinderActivity> cls();
    ControllerType[] controllerTypes();
}
