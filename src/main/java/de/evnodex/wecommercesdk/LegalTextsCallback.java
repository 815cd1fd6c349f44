/*
 * Unwraps a ConsentContent response and hands only its latest version to the caller's callback.
 */
package de.evnodex.wecommercesdk;

import kotlin.jvm.internal.Intrinsics;
import de.evnodex.wecommercesdk.error.ErrorType;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import app.core.ConsentContent;

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;


public final class LegalTextsCallback implements RestCallback<ConsentContent> {
    final WeCommerceCallback $callback;

    LegalTextsCallback(WeCommerceCallback callback) {
        this.$callback = callback;
    }

    @Override
    public void onError(int errorCode) {
        // Every error code is reported the same way, as a missing-legal-text error. The numeric
        // code itself is dropped, unlike the ErrorUtil mapping used elsewhere.
        this.$callback.onError(new WeCommerceException(ErrorType.ERROR_MISSING_LEGAL_TEXT, null, null, 6, null));
    }

    @Override
    public void onSuccess(ConsentContent result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        this.$callback.onSuccess(result.getLatestVersion());
    }
}
