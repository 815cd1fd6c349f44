package com.mivanix.datlib;

/**
 * The constants carry no explicit codes, so only their names and declaration order tell them
 * apart.
 */
public enum PDURequestResult {
	/**
	* no error occured
	*/
	OK,
	/**
	* the request can't be performed because of a CAN id error
	*/
	CanIdError,
	/**
	* the request can't be performed because of a CAN speed error
	*/
	CanSpeedError,
	/**
	* the request can't be performed because of a protocol error
	*/
	CanProtocolError,
	/**
	* the request can't be performed because vehicle speed is invalid
	*/
	VehicleSpeedInvalid;
}
