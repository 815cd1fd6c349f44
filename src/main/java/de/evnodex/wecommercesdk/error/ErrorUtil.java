package de.evnodex.wecommercesdk.error;


import de.evnodex.wecommercesdk.error.exceptions.NetworkException;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;


public final class ErrorUtil {
    private ErrorUtil() {
    }

    /** Every error code of a REST call is reported as a network error. */
    public static WeCommerceException fromErrorCode(int errorCode) {
        return new NetworkException(null, null, 3, null);
    }
}
