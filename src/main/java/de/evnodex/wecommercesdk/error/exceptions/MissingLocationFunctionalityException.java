/*
 * An SDK error of type ERROR_MISSING_LOCATION_FUNCTIONALITY. Each constructor ends in the
 * two-argument one, which passes the type, message and cause to WeCommerceException.
 */
package de.evnodex.wecommercesdk.error.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import de.evnodex.wecommercesdk.error.ErrorType;

public final class MissingLocationFunctionalityException extends WeCommerceException {
    public MissingLocationFunctionalityException() {
        this(null, null);
    }

    public MissingLocationFunctionalityException(String message, Throwable throwable) {
        super(ErrorType.ERROR_MISSING_LOCATION_FUNCTIONALITY, message, throwable);
    }

    /**
     * Mask bit 1 replaces the message with null and bit 2 replaces the cause. For example, a mask
     * of 3 gives (null, null), just as the no-argument constructor does.
     */
    public MissingLocationFunctionalityException(String message, Throwable throwable, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : throwable);
    }
}
