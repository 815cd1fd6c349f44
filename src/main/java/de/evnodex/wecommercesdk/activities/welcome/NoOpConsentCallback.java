/*
 * Accepts a consent operation's outcome and discards it, rejecting only null arguments; the
 * welcome presenter passes it when closing participation, where no reaction to the result is
 * needed.
 */
package de.evnodex.wecommercesdk.activities.welcome;

import kotlin.jvm.internal.Intrinsics;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import app.core.BaseEntity;

import de.evnodex.wecommercesdk.WeCommerceCallback;


public final class NoOpConsentCallback implements WeCommerceCallback<BaseEntity> {
    /**
     * Package-private, so only code in this package can create one.
     */
    NoOpConsentCallback() {
    }

    @Override
    public void onSuccess(BaseEntity result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
    }

    @Override
    public void onError(WeCommerceException exception) {
        Intrinsics.checkParameterIsNotNull(exception, "exception");
    }
}
