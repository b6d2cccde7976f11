/*
 * Value key contract giving the stored int and access to its setup data.
 */
package com.calrinor.cinder.gui.layout.type;

public interface UIValueID {

	UIValueData data();

	int value();
	
}
