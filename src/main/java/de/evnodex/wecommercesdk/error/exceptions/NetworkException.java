package de.evnodex.wecommercesdk.error.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import de.evnodex.wecommercesdk.error.ErrorType;

public final class NetworkException extends WeCommerceException {
    public NetworkException() {
        this(null, null);
    }

    public NetworkException(String str, Throwable th) {
        super(ErrorType.ERROR_NETWORK, str, th);
    }

    public NetworkException(String str, Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
    }
}
