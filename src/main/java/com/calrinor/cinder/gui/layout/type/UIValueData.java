/*
 * Value setup contract: compute from the value's own settings or store a given int, then read the
 * result.
 */
package com.calrinor.cinder.gui.layout.type;

public interface UIValueData {

	void setup();

	void setup(int value);

	int value();

}
