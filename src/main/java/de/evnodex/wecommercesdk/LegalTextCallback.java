package de.evnodex.wecommercesdk;

import kotlin.jvm.internal.Intrinsics;
import de.evnodex.wecommercesdk.error.ErrorUtil;
import de.evnodex.wecommercesdk.error.exceptions.MissingLegalTextException;


import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;

import app.core.TextContent;

import java.net.HttpURLConnection;


/**
 * Adapts a raw-string REST response to the caller's WeCommerceCallback; the callback must not be null.
 */
public final class LegalTextCallback implements RestCallback<String> {
    final WeCommerceCallback $callback;

    LegalTextCallback(WeCommerceCallback callback) {
        this.$callback = callback;
    }

    @Override
    public void onError(int errorCode) {
        // A 404 means no legal text is published and gets its own exception.
        if (errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
            this.$callback.onError(new MissingLegalTextException());
        } else {
            this.$callback.onError(ErrorUtil.fromErrorCode(errorCode));
        }
    }

    @Override
    public void onSuccess(String result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        // Any non-null body becomes the text content, even an empty one.
        this.$callback.onSuccess(new TextContent(result));
    }
}
