/*
 * An SDK error of type ERROR_MISSING_LEGAL_TEXT. Each constructor ends in the two-argument one,
 * which passes the type, message and cause to WeCommerceException.
 */
package de.evnodex.wecommercesdk.error.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import de.evnodex.wecommercesdk.error.ErrorType;

public final class MissingLegalTextException extends WeCommerceException {
    public MissingLegalTextException() {
        this(null, null);
    }

    public MissingLegalTextException(String message, Throwable throwable) {
        super(ErrorType.ERROR_MISSING_LEGAL_TEXT, message, throwable);
    }

    /**
     * Mask bit 1 replaces the message with null and bit 2 replaces the cause. For example, a mask
     * of 0 keeps both.
     */
    public MissingLegalTextException(String message, Throwable throwable, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : throwable);
    }
}
