package com.mivanix.datlib;

/**
 * Interface for binding listeners for PDU-events.
 * The binded listener can be notified if pdu-related event arrives.
 * <p>
 * Subscribing to PDU-events should be performed using 
 * {@link com.mivanix.datlib.Connection#sendPDU}.
 *
 */
public interface IPDUListener {

	/**
	 * Callback method that is invoked when a response with diag data arrives from the remote peer.
	 * 
	 * @param pduResponse new response
	 */
	void onPDUresponse(PDUResponse pduResponse);
}
