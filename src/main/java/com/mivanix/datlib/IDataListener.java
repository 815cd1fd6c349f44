package com.mivanix.datlib;

/**
 * Interface for binding listeners for all types of Data-events (using pre-defined method for every type of event).
 * The binded listener can be notified if corresponding data-related event arrives.
 */
public interface IDataListener extends IDongleStatusListener, IDataObjectListener, IChunkListener, IPDUListener {
	/**
	 * Being also an IDataObjectListener, IChunkListener and IPDUListener, one instance fits
	 * wherever any of those is expected.
	 */
	@Override
	void onDeviceStatus(IDongleStatus status);

	@Override
	void onData(DataObject object);
	
	@Override
	void onChunk(byte[] data);
	
	@Override
	void onPDUresponse(PDUResponse pduNotify);
}
