package de.evnodex.wecommercesdk.error.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import de.evnodex.wecommercesdk.error.ErrorType;


@Metadata(d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0003\n\u0002\b\b\b\u0016\u0018\u00002\u00060\u0001j\u0002`\u0002B%\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\n\b\u0002\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u0012\n\b\u0002\u0010\u0007\u001a\u0004\u0018\u00010\b\u00a2\u0006\u0002\u0010\tR\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000bR\u0016\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\rR\u0013\u0010\u0007\u001a\u0004\u0018\u00010\b\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0010", d2 = {"Lde/evnodex/wecommercesdk/error/exceptions/WeCommerceException;", "Ljava/lang/Exception;", "Lkotlin/Exception;", "errorType", "Lde/evnodex/wecommercesdk/error/ErrorType;", "message", "", "throwable", "", "(Lde/evnodex/wecommercesdk/error/ErrorType;Ljava/lang/String;Ljava/lang/Throwable;)V", "getErrorType", "()Lde/evnodex/wecommercesdk/error/ErrorType;", "getMessage", "()Ljava/lang/String;", "getThrowable", "()Ljava/lang/Throwable;", "wecommercesdk_release"}, mv = {1, 1, 15})
public class WeCommerceException extends Exception {
    private final ErrorType errorType;
    private final String message;
    private final Throwable throwable;

    public WeCommerceException(ErrorType errorType, String message, Throwable throwable, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(errorType, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : throwable);
    }

    public WeCommerceException(ErrorType errorType, String message, Throwable throwable) {
        super(message, throwable);
        this.errorType = errorType;
        this.message = message;
        this.throwable = throwable;
    }

    public final ErrorType getErrorType() {
        return this.errorType;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public final Throwable getThrowable() {
        return this.throwable;
    }
}
