package de.evnodex.wecommercesdk.error.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import de.evnodex.wecommercesdk.error.ErrorType;

public final class MissingLegalTextException extends WeCommerceException {
    public MissingLegalTextException() {
        this(null, null);
    }

    public MissingLegalTextException(String str, Throwable th) {
        super(ErrorType.ERROR_MISSING_LEGAL_TEXT, str, th);
    }

    public MissingLegalTextException(String str, Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
    }
}
