package com.mivanix.datlib;

/**
 * Factory, that creates new instance of {@link Connection} object.
 * 
 */
public class ConnectionFactory {
	/**
	 * Each call builds a new instance; nothing is cached or shared between calls.
	 */
	public static Connection create() {
		return new ConnectionImpl();
	}
}
