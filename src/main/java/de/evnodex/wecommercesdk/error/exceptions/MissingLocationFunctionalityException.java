package de.evnodex.wecommercesdk.error.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import de.evnodex.wecommercesdk.error.ErrorType;

public final class MissingLocationFunctionalityException extends WeCommerceException {
    public MissingLocationFunctionalityException() {
        this(null, null);
    }

    public MissingLocationFunctionalityException(String str, Throwable th) {
        super(ErrorType.ERROR_MISSING_LOCATION_FUNCTIONALITY, str, th);
    }

    public MissingLocationFunctionalityException(String str, Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
    }
}
