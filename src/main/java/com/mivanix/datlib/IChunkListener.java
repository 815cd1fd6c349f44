package com.mivanix.datlib;

/**
 * Interface for binding listeners for Chunk-events.
 * The binded listener can be notified if chunk-related event arrives.
 */
public interface IChunkListener {
	/**
	 * Callback method invoked with a received data chunk.
	 * 
	 * @param data array of received bytes.
	 */
	void onChunk(byte[] data);
}
