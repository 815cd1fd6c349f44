package com.mivanix.datlib;

/**
 * Factory, that creates new instance of {@link Connection} object.
 * 
 */
public class ConnectionFactory {
	/**
	 * Each call builds a new instance; nothing is cached or shared between calls. Where the
	 * stand-in device de.daldazo.avacar.test.mock.MockConnectionImpl is on the class path (tests
	 * and the start command), it is used in place of the native connection.
	 */
	public static Connection create() {
		try {
			return (Connection) Class.forName("de.daldazo.avacar.test.mock.MockConnectionImpl")
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			return new ConnectionImpl();
		}
	}
}
