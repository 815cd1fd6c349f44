/*
 * An SDK error of type ERROR_LOCATION_UNAVAILABLE. Each constructor ends in the two-argument one,
 * which passes the type, message and cause to WeCommerceException.
 */
package de.evnodex.wecommercesdk.error.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import de.evnodex.wecommercesdk.error.ErrorType;

public final class LocationUnavailableException extends WeCommerceException {
    public LocationUnavailableException() {
        this(null, null);
    }

    public LocationUnavailableException(String message, Throwable throwable) {
        super(ErrorType.ERROR_LOCATION_UNAVAILABLE, message, throwable);
    }

    /**
     * Mask bit 1 replaces the message with null and bit 2 replaces the cause. For example, a mask
     * of 1 drops the message and keeps the cause.
     */
    public LocationUnavailableException(String message, Throwable throwable, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : throwable);
    }
}
