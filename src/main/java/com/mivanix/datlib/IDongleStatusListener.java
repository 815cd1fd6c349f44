package com.mivanix.datlib;

/**
 * Interface for binding listeners for dongle status-events.
 * The binded listener can be notified if dongle status-related event arrives.
 */
public interface IDongleStatusListener {
	/**
	 * Callback method that is invoked when a status of a dongle is changed.
	 * 
	 * @param status new status of a dongle
	 */
	void onDeviceStatus(IDongleStatus status);
}
