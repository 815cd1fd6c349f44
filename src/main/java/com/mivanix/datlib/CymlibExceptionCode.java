package com.mivanix.datlib;

/**
 * Exception with code.
 */
public class CymlibExceptionCode extends CymlibException {
	private int code;
	
	/**
	 * Creates new object of CymlibExceptionCode type.
	 * 
	 * @param message exception message
	 * @param code exception code
	 */
	public CymlibExceptionCode(String message, int code) {
		// The code is stored beside the message; getMessage() returns only the message.
		super(message);
		this.code = code;
	}
	
	/**
	 * Returns exception code.
	 * 
	 * @return exception code
	 */
	public int getCode() {
		return code;
	}
}
