package com.mivanix.datlib;

/**
 * Interface for binding listeners for DataObject-events.
 * The binded listener can be notified if dataObject-related event arrives.
 * <p>
 * Subscribing to DataObject-events can be performed using 
 * {@link com.mivanix.datlib.Connection#addDataObjectListener}.
 *
 */
public interface IDataObjectListener {
	/**
	 * Callback method for handling DataObject-related events. 
	 * @param object - received DataObject
	 */
	void onData(DataObject object);
}
