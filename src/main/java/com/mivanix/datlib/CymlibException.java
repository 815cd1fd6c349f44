/*
 * Checked base exception for the library; the constructors hand message and cause straight to
 * Exception, and toString quotes the message inside the class name.
 */
package com.mivanix.datlib;

/**
 * Exception for Cymlib library.
 */
public class CymlibException extends Exception {

	public CymlibException() {
		super();
	}

	public CymlibException(String message, Throwable cause) {
		super(message, cause);
	}

	public CymlibException(String message) {
		super(message);
	}

	public String toString() {
		return String.format("CymlibException(\"%s\")", getMessage());
	}
}
