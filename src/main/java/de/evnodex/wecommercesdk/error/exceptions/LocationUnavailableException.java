package de.evnodex.wecommercesdk.error.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import de.evnodex.wecommercesdk.error.ErrorType;

public final class LocationUnavailableException extends WeCommerceException {
    public LocationUnavailableException() {
        this(null, null);
    }

    public LocationUnavailableException(String str, Throwable th) {
        super(ErrorType.ERROR_LOCATION_UNAVAILABLE, str, th);
    }

    public LocationUnavailableException(String str, Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
    }
}
