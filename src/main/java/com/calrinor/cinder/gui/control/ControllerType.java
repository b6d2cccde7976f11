package com.calrinor.cinder.gui.control;

/**
 * Pairs a controller kind with the class that implements it; an enum supplies name and ordinal.
 */
public interface ControllerType {
    int ordinal();
    String name();
    Class<? extends Controller> cls();
}
