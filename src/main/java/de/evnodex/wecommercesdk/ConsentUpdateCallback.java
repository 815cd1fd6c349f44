/*
 * Turns an UpdateResult callback into an empty-result one: success forwards a new EmptyResult and
 * drops the update's content, and errors pass through unchanged.
 */
package de.evnodex.wecommercesdk;

import kotlin.jvm.internal.Intrinsics;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import app.core.EmptyResult;

import app.core.ErrorCallback;


import app.core.ResultSuccessCallback;

import app.core.UpdateResult;


public final class ConsentUpdateCallback implements WeCommerceCallback<UpdateResult> {
    final WeCommerceCallback $callback;

    ConsentUpdateCallback(WeCommerceCallback callback) {
        this.$callback = callback;
    }

    @Override
    public void onSuccess(UpdateResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        ResultSuccessCallback theCallback = this.$callback;
        // A null caller callback is allowed; both success and error then do nothing.
        if (theCallback != null) {
            theCallback.onSuccess(new EmptyResult());
        }
    }

    @Override
    public void onError(WeCommerceException exception) {
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        // The same field serves as both success and error target, so WeCommerceCallback must
        // provide both roles.
        ErrorCallback theCallback = this.$callback;
        if (theCallback != null) {
            theCallback.onError(exception);
        }
    }
}
