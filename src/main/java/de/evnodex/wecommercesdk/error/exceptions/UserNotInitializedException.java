package de.evnodex.wecommercesdk.error.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import de.evnodex.wecommercesdk.error.ErrorType;


@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0011\u0012\n\b\u0002\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004\u00a8\u0006\u0005", d2 = {"Lde/evnodex/wecommercesdk/error/exceptions/UserNotInitializedException;", "Lde/evnodex/wecommercesdk/error/exceptions/WeCommerceException;", "message", "", "(Ljava/lang/String;)V", "wecommercesdk_release"}, mv = {1, 1, 15})
public final class UserNotInitializedException extends WeCommerceException {
    public UserNotInitializedException() {
        this(null, 1, null);
    }

    public UserNotInitializedException(String message) {
        super(ErrorType.ERROR_USER_NOT_INITIALIZED, message, null, 4, null);
    }

    public UserNotInitializedException(String message, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : message);
    }
}
