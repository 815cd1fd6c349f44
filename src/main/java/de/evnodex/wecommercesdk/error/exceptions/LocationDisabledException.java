package de.evnodex.wecommercesdk.error.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import de.evnodex.wecommercesdk.error.ErrorType;

public final class LocationDisabledException extends WeCommerceException {
    public LocationDisabledException() {
        this(null, null);
    }

    public LocationDisabledException(String str, Throwable th) {
        super(ErrorType.ERROR_LOCATION_DISABLED, str, th);
    }

    public LocationDisabledException(String str, Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
    }
}
