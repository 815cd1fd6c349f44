/*
 * Final step of the consent check. Given the consent and data-security version results, it decides
 * whether a previously accepted text now has a newer major version. It stamps the latest versions
 * with the stored acceptance time and saves them on the user, then notifies the ConsentManager of
 * any change. Finally it stores and reports ENABLED or DISABLED. Both update flags depend on the
 * stored consent flag, which is read before setConsent overwrites it at the end.
 */
package de.evnodex.wecommercesdk;

import de.evnodex.wecommercesdk.error.exceptions.MissingLegalTextException;

import app.core.ConsentContent;

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;

import app.core.StatusResult;

import app.core.User;


public final class LegalTextVersionsCallback implements RestCallback<ConsentContent> {
   final ConsentCallback consentCallback;
   final ConsentContent consentResult;

   LegalTextVersionsCallback(ConsentCallback consentCallback, ConsentContent consentResult) {
      this.consentCallback = consentCallback;
      this.consentResult = consentResult;
   }

   @Override
   public void onError(int errorCode) {
      this.consentCallback.tokenCallback.callback.onError(new MissingLegalTextException());
   }

   @Override
   public void onSuccess(ConsentContent dataSecurityResult) {
      User user = ConsentManager.getConsentStorageService(this.consentCallback.tokenCallback.consentManager).getUser();
      // This is read before setConsent runs below, so the flags reflect the earlier stored state.
      // With no stored consent, no update is ever reported.
      boolean hasConsent = ConsentManager.getConsentStorageService(this.consentCallback.tokenCallback.consentManager).getConsent();
      boolean enabled = true;
      boolean consentUpdated;
      // An update only counts when the major version of the accepted text differs from the latest one
      if (hasConsent && this.consentResult.getAcceptedVersion() != null && this.consentResult.getAcceptedVersion().getMajorVersion() != this.consentResult.getLatestVersion().getMajorVersion()) {
         consentUpdated = true;
      } else {
         consentUpdated = false;
      }

      boolean dataSecurityUpdated;
      // This applies the same rule as for the consent text, using the data-security result. For
      // example, accepted major 2 against latest major 3 gives true, while equal major versions
      // give false whatever else differs.
      if (hasConsent && dataSecurityResult.getAcceptedVersion() != null && dataSecurityResult.getAcceptedVersion().getMajorVersion() != dataSecurityResult.getLatestVersion().getMajorVersion()) {
         dataSecurityUpdated = true;
      } else {
         dataSecurityUpdated = false;
      }

      // The stored timestamps are carried over to the latest versions, falling back to now in seconds
      LegalTextVersion latestConsentVersion = this.consentResult.getLatestVersion();
      LegalTextVersion storedConsentVersion = user.getConsentVersion();
      Long consentTimestamp;
      long timestamp;
      // The assignment inside the condition reads the boxed timestamp once, and it is unboxed only
      // after the null check.
      if (storedConsentVersion != null && (consentTimestamp = storedConsentVersion.getTimestamp()) != null) {
         timestamp = consentTimestamp;
      } else {
         // Dividing milliseconds by 1000 gives whole seconds, so 12345 ms becomes 12.
         timestamp = System.currentTimeMillis() / 1000L;
      }
      // The latest version object from the result is changed in place, so this timestamp travels
      // with it when it is set on the user below.
      latestConsentVersion.setTimestamp(timestamp);

      LegalTextVersion latestDataSecurityVersion = dataSecurityResult.getLatestVersion();
      LegalTextVersion storedDataSecurityVersion = user.getDataSecurityVersion();
      Long dataSecurityTimestamp;
      long dataSecuritySeconds;
      if (storedDataSecurityVersion != null && (dataSecurityTimestamp = storedDataSecurityVersion.getTimestamp()) != null) {
         dataSecuritySeconds = dataSecurityTimestamp;
      } else {
         dataSecuritySeconds = System.currentTimeMillis() / 1000L;
      }
      latestDataSecurityVersion.setTimestamp(dataSecuritySeconds);

      // The user's versions are replaced by the latest ones whether or not an update was detected.
      user.setConsentVersion(this.consentResult.getLatestVersion());
      user.setDataSecurityVersion(dataSecurityResult.getLatestVersion());
      // Only one notification is sent. If both flags are set, the combined type is used with the
      // consent version; otherwise the single changed text decides both the type and the version
      // passed.
      if (consentUpdated && dataSecurityUpdated) {
         this.consentCallback.tokenCallback.consentManager.notifyConsentVersionChange(this.consentResult.getLatestVersion(), TermsType.DATA_SECURITY_AND_CONSENT_UPDATE);
      } else if (consentUpdated) {
         this.consentCallback.tokenCallback.consentManager.notifyConsentVersionChange(this.consentResult.getLatestVersion(), TermsType.CONSENT_UPDATE);
      } else if (dataSecurityUpdated) {
         this.consentCallback.tokenCallback.consentManager.notifyConsentVersionChange(dataSecurityResult.getLatestVersion(), TermsType.DATA_SECURITY_UPDATE);
      }

      // Enabled only when both texts have an accepted version
      if (this.consentResult.getAcceptedVersion() == null || dataSecurityResult.getAcceptedVersion() == null) {
         enabled = false;
      }

      // This value becomes the stored consent flag that the next run of this check reads as
      // hasConsent.
      ConsentManager.getConsentStorageService(this.consentCallback.tokenCallback.consentManager).setConsent(enabled);
      // The outer callback receives a StatusResult rather than any content; this works because
      // TokenCallback holds it as a raw type.
      this.consentCallback.tokenCallback.callback.onSuccess(new StatusResult(enabled ? WeCommerceStatus.ENABLED : WeCommerceStatus.DISABLED));
   }
}
