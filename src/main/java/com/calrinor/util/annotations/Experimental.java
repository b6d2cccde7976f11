package com.calrinor.util.annotations;

/**
  * An identifier for classes, methods and so for functionalities
  * that are in a experimental status.
  */
public @interface Experimental {
	
}
