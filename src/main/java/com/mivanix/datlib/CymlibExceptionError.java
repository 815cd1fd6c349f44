/*
 * Library exception that carries an int value beside its message, fixed at construction.
 */
package com.mivanix.datlib;

/**
 * Exception error with a value.
 *
 */
public class CymlibExceptionError extends CymlibException {
	
	 private int value;

	public CymlibExceptionError(String message, int value) {
		super(message);
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}

}
