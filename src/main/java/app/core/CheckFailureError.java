/*
 * Error subclass for failed checks; because it is an Error, catch (Exception) blocks do not catch
 * it.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CheckFailureError extends Error {
    public CheckFailureError(final String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
