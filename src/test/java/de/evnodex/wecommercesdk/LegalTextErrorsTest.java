/*
 * Checks how TextResultCallback turns HTTP error codes into SDK errors for a legal text request.
 * Each test sends one code to onError and inspects the single exception that reaches the recording
 * callback.
 */
package de.evnodex.wecommercesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import de.evnodex.wecommercesdk.error.ErrorType;
import de.evnodex.wecommercesdk.error.exceptions.MissingLegalTextException;
import de.evnodex.wecommercesdk.error.exceptions.NetworkException;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

/** The SDK's error paths for a legal text request: a missing text and a network error. */
public class LegalTextErrorsTest {

    /**
     * Keeps the last error given to it; only onError is expected to be called.
     */
    private static final class Recorder implements WeCommerceCallback<Object> {
        WeCommerceException error;

        @Override
        public void onError(WeCommerceException error) {
            this.error = error;
        }

        @Override
        public void onSuccess(Object result) {
            // Any success fails the test at once, so the error branch is the only path that
            // passes.
            throw new AssertionError("no success expected");
        }
    }

    @Test
    public void notFoundIsAMissingLegalText() {
        Recorder recorder = new Recorder();
        // A 404 must become a MissingLegalTextException, not a network error.
        new TextResultCallback(recorder).onError(404);
        assertTrue(recorder.error instanceof MissingLegalTextException);
        assertEquals(ErrorType.ERROR_MISSING_LEGAL_TEXT, recorder.error.getErrorType());
    }

    @Test
    public void otherCodesAreNetworkErrors() {
        Recorder recorder = new Recorder();
        // Any code other than 404, here 503, is expected to fall back to a NetworkException with
        // ERROR_NETWORK.
        new TextResultCallback(recorder).onError(503);
        assertTrue(recorder.error instanceof NetworkException);
        assertEquals(ErrorType.ERROR_NETWORK, recorder.error.getErrorType());
    }
}
