/*
 * Bridges a raw-string delete response to the caller; the response body is ignored and success
 * always yields a fresh DeleteResult.
 */
package de.evnodex.wecommercesdk;

import de.evnodex.wecommercesdk.error.ErrorUtil;

import app.core.DeleteResult;


import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;


public final class DeleteResultCallback implements RestCallback<String> {
    final WeCommerceCallback $callback;

    DeleteResultCallback(WeCommerceCallback callback) {
        this.$callback = callback;
    }

    @Override
    public void onError(int errorCode) {
        // There is no null check here, so the callback passed in must not be null.
        this.$callback.onError(ErrorUtil.fromErrorCode(errorCode));
    }

    @Override
    public void onSuccess(String result) {
        this.$callback.onSuccess(new DeleteResult());
    }
}
