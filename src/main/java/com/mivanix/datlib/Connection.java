package com.mivanix.datlib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Class represents facade interface for abstraction of connection specifies. 
 * 
 *
 */
public interface Connection {
	
	/**
	 * Connects to the device.
	 * 
	 * @param in input stream for data coming from the device
	 * @param out output stream for data going to the device
	 * @param pinSecret PIN secret witch will be used for authentication 
	 * @throws IOException on I/O error
	 * @throws CymlibException if exception happen while connecting
	 */
	void connect(InputStream in, OutputStream out, String pinSecret)
			throws IOException, CymlibException;

	/**
	 * Disconnects from device.
	 * 
	 * @throws IOException on I/O error
	 * @throws CymlibException if exception happen while disconnecting
	 */
	void disconnect() throws IOException, CymlibException;

	/**
	 * Indicates, if device is connected.
	 * 
	 * @return true if device is connected, otherwise false
	 */
	boolean isConnected();

	/**
	 * Send set of PDUs to device and receive a response if response waiting is 
	 * flagged as true (expectResponse = true).
	 * 
	 * @param cpiServiceID CPI request Service ID
	 * @param pduProtocol PDU protocol type
	 * @param msgFlags message flags
	 * @param comParam array of communication parameters
	 * @param pdu PDU array
	 * @param expectResponse true if need waiting for response, otherwise false
	 * @return unique identifier of call of method
	 * @throws IOException on I/O error
	 * @throws CymlibException if exception happen while sending of PDU 
	 */
	int sendPDU(int cpiServiceID, PDUProtocol pduProtocol, int msgFlags,
			TPDUCommunicationParameter[] comParam, TPDURequest[] pdu, boolean expectResponse)
			throws IOException, CymlibException;

	/**
	 * Send set of PDUs to device and receive a response if response waiting is 
	 * flagged as true (expectResponse = true). Also reserves listener for updating 
	 * information that adjusted to this request ID. 
	 * 
	 * @param cpiServiceID CPI request Service ID
	 * @param pduProtocol PDU protocol type
	 * @param msgFlags message flags
	 * @param comParam array of communication parameters
	 * @param pdu PDU array
	 * @param expectResponse true if need waiting for response, otherwise false
	 * @param listener instance of a PDU listener 
	 * @return unique identifier of call of method
	 * @throws IOException on I/O error
	 * @throws CymlibException if exception happen while sending of PDU 
	 * to the library
	 */
	int sendPDU(int cpiServiceID, PDUProtocol pduProtocol, int msgFlags,
			TPDUCommunicationParameter[] comParam, TPDURequest[] pdu, boolean expectResponse,
			IPDUListener listener) throws IOException, CymlibException;

	/**
	 * Tries to authenticate by token. 
	 * 
	 * @throws IOException on I/O error
	 * @throws CymlibException if exception happen while authenticating 
	 */
	void authenticateByToken() throws IOException, CymlibException;
	
	/**
	 * Resets a user token.
	 * 
	 * @throws IOException on I/O error 
	 * @throws CymlibException if exception happen while resetting token
	 */
	void resetToken() throws IOException, CymlibException;

	/**
	 * Indicates, if authentication by token completed successfully.
	 * 
	 * @return true if authentication by token completed successfully,
	 * otherwise false.
	 */
	boolean isAuthenticatedByToken();

	/**
	 * Send PIN make an attempt to authenticate.
	 * 
	 * @param pin PIN value 
	 * @param pinSecret PIN secret witch will be used for authentication
	 * @throws IOException on I/O error
	 * @throws CymlibException if exception happen while authenticating 
	 */
	void authenticateByPIN(String pin, String pinSecret) throws IOException, CymlibException;

	/**
	 * Send PIN make an attempt to authenticate using standard PIN secret witch will
	 * be used for authentication.
	 * 
	 * @param pin PIN value 
	 * @throws IOException on I/O error
	 * @throws CymlibException if exception happen while authenticating 
	 */
	void authenticateByPIN(String pin) throws IOException, CymlibException;
	
	/**
	 * Indicates, if authentication by PIN completed successfully.
	 * 
	 * @return true if authentication completed successfully,
	 * otherwise false.
	 */
	boolean isAuthenticatedByPIN();
	
	/**
	 * Retrieves firmware status of Dongle.
	 *
	 * @return firmware status of Dongle as {@link IFWStatus} object
	 * @throws IOException on I/O error
	 * @throws CymlibException if exception happen while retrieving of 
	 * the {@link IFWStatus} object
	 */
	IFWStatus getFirmwareStatus() throws IOException, CymlibException;
	
	/**
	 * Retrieves the activation information of the Dongle.
	 * 
	 * @return activation information of the Dongle as {@link ActivationStatus} object
	 * @throws IOException on I/O error
	 * @throws CymlibException if exception happen, while retrieving of 
	 * the {@link ActivationStatus} object
	 */
	ActivationStatus getActivationStatus() throws IOException, CymlibException;
	
	/**
	 * Gets library version 
	 */
	String getLibraryVersion() throws IOException, CymlibException;
	
	/**
	 * Gets the firmware library version 
	 */
	String getFirmwareLibraryVersion() throws CymlibException;

	/**
	 * Gets hardware revision from dongle.
	 * 
	 * @return hardware revision, represented as string 
	 * @throws IOException if exception happens during communication with dongle
	 * @throws CymlibException if exception happens during getting hardware revision
	 */
	String getDongleHWRevision() throws IOException, CymlibException;

	/**
	 * Retrieves the serial number of the dongle.
	 * 
	 * @return Serial number of the dongle
	 * @throws IOException thrown on I/O errors
	 * @throws CymlibException if exception happens during communication with dongle
	 */
	String getDongleSerialNumber() throws IOException, CymlibException;
	
	/**
	 * Retrieves information from current diagnostic session.
	 * 
	 * @return diagnostic session information as {@link DiagConfigReport} object
	 * @throws IOException on I/O error
	 * @throws CymlibException if exception happen while retrieving 
	 * the {@link DiagConfigReport} object 
	 */
	DiagConfigReport getDiagConfigReport() throws IOException, CymlibException;

	/**
	 * Returns the data object with selected ID(URL)
	 * 
	 * @param selectedURL if of data object, which should be returned
	 * @return the {@link DataObject} object with required ID.
	 * @throws IOException on I/O error
	 * @throws CymlibException if {@link DataObject} with required ID cannot be retrieved
	 */
	DataObject getDataObject(int selectedURL) throws IOException, CymlibException;

	/**
	 * Returns the data object with selected ID(URL).
	 * 
	 * @param selectedURL ID of data object witch should be returned
	 * @param forceReload indicate, if request should be sent directly to device
	 * @return the {@link DataObject} object with required ID.
	 * @throws IOException on I/O error
	 * @throws CymlibException if {@link DataObject} with required ID cannot be retrieved
	 */
	DataObject getDataObject(int selectedURL, boolean forceReload) throws IOException, CymlibException;

	/**
	 * Returns the data object with selected ID(URL) by using listener for getting data
	 * on the method's level  
	 * 
	 * @param selectedURL ID of data object which should be returned
	 * @param immediately request flag passed to the device
	 * @param listener instance of {@link IDataObjectListener}, which 
	 * will be used for data delivering
	 * @throws IOException on I/O error
	 * @throws CymlibException if {@link DataObject} with required ID cannot be retrieved
	 */
	void getDataObjectAsync(int selectedURL, boolean immediately, IDataObjectListener listener)
			throws IOException, CymlibException;

	/**
	 * Subscribes to updates of the data object with marked ID(URL)
	 * 
	 * @param selectedURL ID of {@link DataObject} which will be updated
	 * @param updateInterval interval of updates
	 * @param immediately request flag passed to the device
	 * @throws IOException on I/O error
	 * @throws CymlibException if {@link DataObject} with required ID cannot be subscribed
	 */
	void subscribeObject(int selectedURL, int updateInterval, boolean immediately)
			throws IOException, CymlibException;
	
	/**
	 * Stops the updating data with marked ID(URL)
	 * 
	 * @param url ID(URL) of {@link DataObject} which should be unsubscribed from updates
	 * @throws IOException on I/O error
	 * @throws CymlibException if {@link DataObject} with required 
	 * ID cannot be unsubscribed
	 */
	void unsubscribeObject(int url) throws IOException, CymlibException;

	/**
	 * Switches device to the service mode.
	 * 
	 * @throws IOException on IO error 
	 * @throws CymlibException if exception happen while trying to switch device
	 */
	void switchToServiceMode() throws IOException, CymlibException;

	/**
	 * Lists the IDs of the DIAG values that are supported by the dongle.
	 * 
	 * @return list of values as {@link List} object
	 * @throws IOException on I/O error 
	 * @throws CymlibException if exception happen while retrieving 
	 * the {@link List} object 
	 */
	List<Integer> getSupportedDiagParameters() throws IOException, CymlibException;

	/**
	 * Lists the IDs of the DIAG values that are supported by the dongle within allowed
	 * blocks.
	 * @param allowedURLBlocks allowed blocks
	 * @return list of values as {@link List} object
	 * @throws IOException on I/O error 
	 * @throws CymlibException if exception happen while retrieving 
	 * the {@link List} object 
	 */
	List<Integer> getSupportedDiagParameters(List<Integer> allowedURLBlocks) throws IOException, CymlibException;

	/**
	 * Reads the IDs of the DIAG values that are available.
	 * 
	 * @return list of values as {@link List} object
	 * @throws IOException on I/O error 
	 * @throws CymlibException if exception happen while retrieving 
	 * available the {@link List} object 
	 */
	List<Integer> getAvailableDiagParameters() throws IOException, CymlibException;

	/**
	 * Reads the IDs of the DIAG values that are available within the selected blocks.
	 * 
	 * @param selectedBlocks blocks of allowed URLs
	 * @return list of values as {@link List} object
	 * @throws IOException on I/O error 
	 * @throws CymlibException if exception happen while retrieving 
	 * available the {@link List} object 
	 */
	List<Integer> getAvailableDiagParameters(List<Integer> selectedBlocks) throws IOException, CymlibException;

	/**
	 * Retrieves current diagnostic status
	 * 
	 * @return diagnostic status as {@link DiagnosticStatus} object
	 * @throws IOException on I/O error 
	 * @throws CymlibException if exception happen on retrieving
	 * diagnostic status
	 */
	DiagnosticStatus getDiagStatus() throws IOException, CymlibException;

	/**
	 * Sets level of logging for library 
	 * 
	 * @param eLevel level of logging
	 */
	void setLevelLogger(int eLevel);

	/**
	 * Adds listener for data events (all events in total) to the list
	 * 
	 * @param listener instance of {@link IDataListener} object
	 */
	void addDataListener(IDataListener listener);

	/**
	 * Removes listener from the list
	 * 
	 * @param listener instance of {@link IDataListener} object
	 */
	void removeDataListener(IDataListener listener);

	/**
	 * Clears all listeners from the list
	 */
	void clearAllDataListeners();

	/**
	 * Sets listener for chunk events.
	 * 
	 * @param listener instance of {@link IChunkListener} object
	 */
	void setChunkListener(IChunkListener listener);

	/**
	 * Adds listener for data-object events.
	 * 
	 * @param listener instance of {@link IDataObjectListener} object
	 * @param URL ID of the data object
	 */
	void addDataObjectListener(IDataObjectListener listener,
			int URL);

	/**
	 * Removes data-object listener 
	 */
	void removeDataObjectListener(IDataObjectListener listener);

	/**
	 * Adds listener for connection events to the list.
	 * 
	 * @param listener instance of {@link IConnectionListener} object
	 */
	void addConnectionListener(IConnectionListener listener);
	
	/**
	 * Removes listener from the list 
	 * 
	 */
	void removeConnectionListener(IConnectionListener listener);
	
	/**
	 * Clears all listeners from the list 
	 * 
	 */
	void clearConnectionListener();

	/**
	 * Reads memory from the device asynchronously into the specified file.
	 *
	 * @param startAddress address from what to start reading.
	 * @param chunkCount number of chunks to read.
	 * @param outputFileForRawData file to store data.
	 * @throws IOException if exceptions happen during I/O operations
	 * @throws CymlibException in cases of undefined library-related error
	 */
	void readMemoryAsync(int startAddress, int chunkCount, File outputFileForRawData) throws IOException, CymlibException;

	/**
	 * Flashes a chunk of content on the device.
	 */
	void flashChunk();

	
	/**
	 * Stream-based overload of performUpdateAsync(File, File, IUpdateProgressListener): fw and db
	 * are FileInputStreams passed in place of files, with the same listener type.
	 */
	void performUpdateAsync(FileInputStream fw, FileInputStream db, IUpdateProgressListener listener) throws IOException, CymlibException;
	
	
	/**
	 * Performs content update on the device.
	 * This method works asynchronously, receiving a listener to track its state using
	 *
	 * @param flashingTool file with actual contents of flashing tool
	 * @param dbData file with database data to be loaded to device
	 * @param listener instance of {@link IUpdateProgressListener}
	 * @throws IOException thrown if IO is not available
	 * @throws CymlibException thrown in case of library-related error
	 */
	void performUpdateAsync(File flashingTool, File dbData, IUpdateProgressListener listener) throws IOException, CymlibException;
}
