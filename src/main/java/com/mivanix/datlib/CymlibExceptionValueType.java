package com.mivanix.datlib;

/**
 * Exception for value type.
 */
public class CymlibExceptionValueType extends CymlibException {
	
	/**
	 * Value that caused the exception.
	 */
	private Object value;

	/**
	 * value is the object that failed the conversion; DataElement passes its raw value here.
	 */
	public CymlibExceptionValueType(String message, Object value) {
		super(message);
		this.value = value;
	}
	
	public Object getValue() {
		return value;
	}

}
