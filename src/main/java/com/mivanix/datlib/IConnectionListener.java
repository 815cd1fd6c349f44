package com.mivanix.datlib;

/**
 * Interface for binding listeners for Connection-events.
 * The binded listener can be notified if connection-related event arrives.
 */
public interface IConnectionListener {

	/**
	 * Callback method that is invoked when a connection is successfully set up. 
	 */
	void onConnectionSuccessful();

	/**
	 * Callback method that is invoked when a connection setup failed.
	 * 
	 * @param exception {@link Exception} instance, that has been raised 
	 * while trying to establish connection
	 */
	void onConnectionFailed(Exception exception);

	/**
	 * Callback method that is invoked when a connection is closed.
	 * 
	 * @param byAppOrByRemote indicates who closed the connection
	 */
	void onConnectionClosed(boolean byAppOrByRemote);

	/**
	 * Callback method that is invoked when a connection is shut down due to an error.
	 * 
	 * @param exception {@link Exception} instance, that caused the shutdown
	 */
	void onConnectionClosedOnError(Exception exception);

	/**
	 * Callback method that is invoked when an authentication procedure by token is finished.
	 * 
	 * @param validCert result of the authentication by token
	 */
	void onAuthenticateByToken(boolean validCert);

	/**
	 * Callback method that is invoked when an authentication procedure by PIN is finished.
	 * 
	 * @param validPin result of the authentication by PIN
	 */
	void onAuthenticateByPIN(boolean validPin);
}
