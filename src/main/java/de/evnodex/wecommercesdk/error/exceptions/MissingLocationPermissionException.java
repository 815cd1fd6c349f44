package de.evnodex.wecommercesdk.error.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import de.evnodex.wecommercesdk.error.ErrorType;

public final class MissingLocationPermissionException extends WeCommerceException {
    public MissingLocationPermissionException() {
        this(null, null);
    }

    public MissingLocationPermissionException(String str, Throwable th) {
        super(ErrorType.ERROR_MISSING_LOCATION_PERMISSION, str, th);
    }

    public MissingLocationPermissionException(String str, Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
    }
}
