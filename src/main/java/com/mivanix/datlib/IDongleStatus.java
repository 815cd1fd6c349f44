package com.mivanix.datlib;

/**
 * Represents entity, that provides information about dongle status.
 */
public interface IDongleStatus {
	
	/**
	 * Returns current status of diagnostic.
	 * 
	 * @return Diagnostic Status
	 */
	DiagnosticStatus getDiagnosticStatus();

	/**
	 * Indicates, if authentication by token was successful.
	 * 
	 * @return true if authentication by token was successful
	 */
	boolean isAuthenticatedByToken();

	/**
	 * Indicates, if authentication by PIN was successful.
	 * 
	 * @return true if authentication by PIN was successful 
	 */
	boolean isAuthenticatedByPIN();
	
	/**
	 * Every object already inherits toString, so this declaration forces nothing on implementors.
	 */
	String toString();
}
