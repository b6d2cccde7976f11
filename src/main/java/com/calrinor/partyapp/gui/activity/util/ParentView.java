package com.calrinor.partyapp.gui.activity.util;

/**
 * Marker interface for very specific implementation cases
 * **/
@Deprecated
public interface ParentView {
}
