/*
 * First step of the consent check chain. A successful session request starts the consent content
 * version fetch with the same token. It passes itself to ConsentCallback so later steps can reach
 * the ConsentManager, the token and the outer callback.
 */
package de.evnodex.wecommercesdk;

import de.evnodex.wecommercesdk.error.ErrorUtil;

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;


import app.core.WeCommerceSession;


public final class TokenCallback implements RestCallback<WeCommerceSession> {
   final ConsentManager consentManager;
   final String token;
   /**
    * Because this is a raw type, later steps can deliver any result, such as the StatusResult from
    * LegalTextVersionsCallback, without a compile-time type check.
    */
   final WeCommerceCallback callback;

   TokenCallback(ConsentManager consentManager, String token, WeCommerceCallback callback) {
      this.consentManager = consentManager;
      this.token = token;
      this.callback = callback;
   }

   @Override
   public void onError(int errorCode) {
      // Errors at this step keep their code and go through ErrorUtil, unlike the later steps,
      // which always report a missing legal text.
      this.callback.onError(ErrorUtil.fromErrorCode(errorCode));
   }

   @Override
   public void onSuccess(WeCommerceSession result) {
      // The session result is not read. Success only starts the consent version fetch, which takes
      // the country but not the language.
      ConsentManager.getNetworkService(this.consentManager).getConsentContentVersions(this.token, ConsentManager.getConsentStorageService(this.consentManager).getUser().getUserId(), ConsentManager.getLocalizationService(this.consentManager).getCountryCode(), new ConsentCallback(this));
   }
}
