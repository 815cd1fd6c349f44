package de.evnodex.wecommercesdk.error.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import de.evnodex.wecommercesdk.error.ErrorType;

public final class InvalidCredentialsException extends WeCommerceException {
    public InvalidCredentialsException() {
        this(null, null);
    }

    public InvalidCredentialsException(String str, Throwable th) {
        super(ErrorType.ERROR_AUTHENTICATION, str, th);
    }

    public InvalidCredentialsException(String str, Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
    }
}
