/*
 * An SDK error of type ERROR_NETWORK. Each constructor ends in the two-argument one, which passes
 * the type, message and cause to WeCommerceException.
 */
package de.evnodex.wecommercesdk.error.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import de.evnodex.wecommercesdk.error.ErrorType;

public final class NetworkException extends WeCommerceException {
    public NetworkException() {
        this(null, null);
    }

    public NetworkException(String message, Throwable throwable) {
        super(ErrorType.ERROR_NETWORK, message, throwable);
    }

    /**
     * Mask bit 1 replaces the message with null and bit 2 replaces the cause. For example, a mask
     * of 1 keeps only the cause.
     */
    public NetworkException(String message, Throwable throwable, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : throwable);
    }
}
