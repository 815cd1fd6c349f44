/*
 * Adapts a raw string REST response to the SDK callback by wrapping it in TextContent, and maps
 * failure codes to SDK exceptions.
 */
package de.evnodex.wecommercesdk;

import de.evnodex.wecommercesdk.error.ErrorUtil;
import de.evnodex.wecommercesdk.error.exceptions.MissingLegalTextException;

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;


import app.core.TextContent;

import java.net.HttpURLConnection;


public final class TextResultCallback implements RestCallback<String> {
   final WeCommerceCallback<? super TextContent> callback;

   TextResultCallback(WeCommerceCallback<? super TextContent> callback) {
      this.callback = callback;
   }

   @Override
   public void onError(int errorCode) {
      // A 404 means the requested text was not found, so it gets the specific missing-legal-text
      // error. Every other code goes through ErrorUtil.fromErrorCode.
      if (errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
         this.callback.onError(new MissingLegalTextException());
      } else {
         this.callback.onError(ErrorUtil.fromErrorCode(errorCode));
      }
   }

   @Override
   public void onSuccess(String result) {
      this.callback.onSuccess(new TextContent(result));
   }
}
