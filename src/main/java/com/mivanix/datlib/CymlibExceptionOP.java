/*
 * Library exception tagged with the kind of operation that failed and a boxed error code. The
 * three constructors differ only in whether a message and a cause are passed on to the base class.
 * Both tags are stored as given, and toString prints the message, the operation and the code
 * together.
 */
package com.mivanix.datlib;

/**
 * Exception for operation, received from the library.
 */
public class CymlibExceptionOP extends CymlibException {

	/**
	 * Type of operation.
	 */
	private OperationType op;
	/**
	 * Error code, received from corresponding operation.
	 */
	private Integer errorCode;
	
	
	/**
	 * Operation kinds a thrower can attach, read back through getOP.
	 */
	public static enum OperationType
	{
		OP_NONE,
		OP_TIMEOUT,
		OP_CONFIGUPDATE_OPEN,
		OP_CONFIGUPDATE_SEND,
		OP_CONFIGUPDATE_CLOSE,
		OP_PDU_FORMAT,
		OP_PDU_ERROR
	}
	
	/**
	 * No message reaches the base class here, so getMessage returns null and toString shows it as
	 * null.
	 */
	public CymlibExceptionOP(OperationType operation, Integer errorCode){
		this.op = operation;
		this.errorCode = errorCode;
	}
	
	public CymlibExceptionOP(OperationType operation, Integer errorCode, String message){
		super(message);
		this.op = operation;
		this.errorCode = errorCode;
	}
	
	public CymlibExceptionOP(OperationType operation, Integer errorCode, String message, Throwable cause){
		super(message, cause);
		this.op = operation;
		this.errorCode = errorCode;
	}
	
	public Integer getErrorCode(){
		return this.errorCode;
	}
	
	public OperationType getOP(){
		return this.op;
	}
	
	public String toString() {
		return String.format("CymlibExceptionOP( \"%s\", operation:%s, ErrorCode: %s )", getMessage(), getOP().toString(), getErrorCode());
	}

}
