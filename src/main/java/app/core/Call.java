package app.core;

import java.io.IOException;

/**
 * One request: execute returns an HttpStream or throws IOException; abort cancels it.
 */
public interface Call {

	/**
	 * Executes the call and returns its result.
	 *
	 * @throws IOException if the call could not be executed
	 */
	HttpStream execute() throws IOException;

	/**
	 * Cancels the call.
	 */
	void abort();
}
