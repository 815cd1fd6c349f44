/*
 * Second step of the consent check chain. After consent content succeeds, it requests the
 * data-security versions for the same token, user id, country and language, and hands both results
 * to LegalTextVersionsCallback. Any error is reported as a MissingLegalTextException to the outer
 * callback held by the TokenCallback.
 */
package de.evnodex.wecommercesdk;

import de.evnodex.wecommercesdk.error.exceptions.MissingLegalTextException;

import app.core.ConsentContent;

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;


public final class ConsentCallback implements RestCallback<ConsentContent> {
   final TokenCallback tokenCallback;

   ConsentCallback(TokenCallback tokenCallback) {
      this.tokenCallback = tokenCallback;
   }

   @Override
   public void onError(int errorCode) {
      // The numeric error code is dropped, so every failure at this step reaches the caller as a
      // missing legal text.
      this.tokenCallback.callback.onError(new MissingLegalTextException());
   }

   @Override
   public void onSuccess(ConsentContent consentResult) {
      // The consent result is carried into the next callback so both texts can be compared
      // together once the second request returns.
      ConsentManager.getNetworkService(this.tokenCallback.consentManager).getDataSecurityContentVersions(this.tokenCallback.token, ConsentManager.getConsentStorageService(this.tokenCallback.consentManager).getUser().getUserId(), ConsentManager.getLocalizationService(this.tokenCallback.consentManager).getCountryCode(), ConsentManager.getLocalizationService(this.tokenCallback.consentManager).getLanguage(), new LegalTextVersionsCallback(this, consentResult));
   }
}
