package com.mivanix.datlib;

/**
 * Exception for operation, received from the library.
 */
public class CymlibExceptionOperation extends CymlibException {

	/**
	 * Type of operation.
	 */
	private OperationKind opKind;
	/**
	 * Error code, received from corresponding operation.
	 */
	private Integer errorCode;

	/**
	 * Types of operations, which throw exceptions.
	 */
	public enum OperationKind {
		/**
		 * Separate from CymlibExceptionOP.OperationType despite identical constants; the two enums
		 * are not interchangeable.
		 */
		OP_NONE,
		OP_TIMEOUT,
		OP_CONFIGUPDATE_OPEN,
		OP_CONFIGUPDATE_SEND,
		OP_CONFIGUPDATE_CLOSE,
		OP_PDU_FORMAT,
		OP_PDU_ERROR
	}

	/**
	 * Creates new object of CymlibExceptionOperation type.
	 * 
	 * @param message exception message
	 * @param operation type of operation, which throws exception
	 * @param errorCode error code
	 */
	public CymlibExceptionOperation(OperationKind operation,
			Integer errorCode, String message) {
		super(message);
		this.opKind = operation;
		this.errorCode = errorCode;
	}

	
	/**
	 * Getter for current operation type.
	 * 
	 * @return type of operation which throws exception
	 */
	public OperationKind getOperation() {
		return opKind;
	}
	
	/**
	 * Getter for error code.
	 * 
	 * @return error code
	 */
	public Integer getErrorCode() {
		return errorCode;
	}


	@Override
	public String toString() {
		// operation must be non-null, since getOperation().toString() is called; a null errorCode
		// prints as "null".
		return String.format("DatlibExceptionOP( \"%s\", operation:%s, ErrorCode: %s )", getMessage(), getOperation().toString(), getErrorCode());
	}

}
