/*
 * Finishes the consent check started by ConsentCheckCallback, which hands over the consent-version
 * result while this callback waits for the data-security versions. On success it records on the
 * user whether each text has an accepted version and saves the user. It then compares accepted and
 * latest major versions, stamps the latest versions and stores them on the user. Finally it
 * reports CONSENT_NEEDED or HAS_CONSENT to the caller and either notifies the manager of a version
 * change or opens the consent HTML snippet.
 */
package de.evnodex.wecommercesdk;

import kotlin.jvm.internal.Intrinsics;
import de.evnodex.wecommercesdk.error.ErrorUtil;

import app.core.ConsentContent;

import app.core.ConsentState;

import app.core.ConsentStateResult;

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;


public final class ConsentDataSecurityCallback implements RestCallback<ConsentContent> {
    /**
     * The check callback that created this one; it supplies the user, the caller's callback, the
     * manager, and the location, refresh flag and parking period of the original request.
     */
    final ConsentCheckCallback $receiver;
    final ConsentContent $consentResult;

    ConsentDataSecurityCallback(ConsentCheckCallback outer, ConsentContent consentResult) {
        this.$receiver = outer;
        this.$consentResult = consentResult;
    }

    @Override
    public void onError(int errorCode) {
        // Failures of this second request go to the same caller callback as failures of the first,
        // mapped through ErrorUtil.
        $receiver.$callback.onError(ErrorUtil.fromErrorCode(errorCode));
    }

    @Override
    public void onSuccess(ConsentContent dataSecurityResult) {
        Intrinsics.checkParameterIsNotNull(dataSecurityResult, "dataSecurityResult");
        $receiver.$user.setHasConsentVersion($consentResult.getAcceptedVersion() != null);
        $receiver.$user.setHasDataSecurityVersion(dataSecurityResult.getAcceptedVersion() != null);
        ConsentManager.getConsentStorageService($receiver.$consentManager).setUser($receiver.$user);
        boolean consentMajorVersionUpdateAvailable = false;
        boolean dataSecurityMajorUpdateAvailable = false;
        if ($receiver.$user.hasConsentVersion() && $consentResult.getAcceptedVersion() != null) {
            // Only a major bump counts: accepted 1.3 against latest 2.0 gives true, while accepted
            // 1.3 against latest 1.5 gives false.
            consentMajorVersionUpdateAvailable = $consentResult.getAcceptedVersion().getMajorVersion() != $consentResult.getLatestVersion().getMajorVersion();
        }
        if ($receiver.$user.hasDataSecurityVersion() && dataSecurityResult.getAcceptedVersion() != null && dataSecurityResult.getAcceptedVersion().getMajorVersion() != dataSecurityResult.getLatestVersion().getMajorVersion()) {
            dataSecurityMajorUpdateAvailable = true;
        }
        // Timestamps are in seconds; the stored version's timestamp wins if there is one.
        LegalTextVersion latestConsentVersion = $consentResult.getLatestVersion();
        LegalTextVersion previousConsentVersion = $receiver.$user.getPreviousConsentVersion();
        Long consentTimestamp = previousConsentVersion != null ? previousConsentVersion.getTimestamp() : null;
        // With no stored version and a clock of 5,500 ms, this stamps 5. Stamping happens before
        // the latest versions are handed to the user below.
        latestConsentVersion.setTimestamp(consentTimestamp != null ? consentTimestamp.longValue() : System.currentTimeMillis() / 1000);
        LegalTextVersion latestDataSecurityVersion = dataSecurityResult.getLatestVersion();
        LegalTextVersion previousDataSecurityVersion = $receiver.$user.getPreviousDataSecurityVersion();
        Long dataSecurityTimestamp = previousDataSecurityVersion != null ? previousDataSecurityVersion.getTimestamp() : null;
        latestDataSecurityVersion.setTimestamp(dataSecurityTimestamp != null ? dataSecurityTimestamp.longValue() : System.currentTimeMillis() / 1000);
        $receiver.$user.setConsentVersion($consentResult.getLatestVersion());
        $receiver.$user.setDataSecurityVersion(dataSecurityResult.getLatestVersion());
        if ($receiver.$user.hasConsentVersion() && $receiver.$user.hasDataSecurityVersion()) {
            // Each of the three update branches reports CONSENT_NEEDED first and then notifies the
            // manager. When both texts changed, the consent text's latest version is passed with
            // the combined type.
            if (consentMajorVersionUpdateAvailable && dataSecurityMajorUpdateAvailable) {
                $receiver.$callback.onSuccess(new ConsentStateResult(ConsentState.CONSENT_NEEDED));
                $receiver.$consentManager.notifyConsentVersionChange($consentResult.getLatestVersion(), TermsType.DATA_SECURITY_AND_CONSENT_UPDATE);
            } else if (consentMajorVersionUpdateAvailable) {
                $receiver.$callback.onSuccess(new ConsentStateResult(ConsentState.CONSENT_NEEDED));
                $receiver.$consentManager.notifyConsentVersionChange($consentResult.getLatestVersion(), TermsType.CONSENT_UPDATE);
            } else if (dataSecurityMajorUpdateAvailable) {
                $receiver.$callback.onSuccess(new ConsentStateResult(ConsentState.CONSENT_NEEDED));
                $receiver.$consentManager.notifyConsentVersionChange(dataSecurityResult.getLatestVersion(), TermsType.DATA_SECURITY_UPDATE);
            } else {
                // The stored consent flag is set to true only when both texts are accepted and
                // neither has a major update.
                ConsentManager.getConsentStorageService($receiver.$consentManager).setConsent(true);
                $receiver.$callback.onSuccess(new ConsentStateResult(ConsentState.HAS_CONSENT));
            }
        } else {
            $receiver.$callback.onSuccess(new ConsentStateResult(ConsentState.CONSENT_NEEDED));
            // Reached when either text was never accepted. The update flag can be true here only
            // if the consent text is accepted and just the data-security text is not.
            ConsentManager.getUiService($receiver.$consentManager).showConsentContentHTMLSnippet($receiver.$user.getConsentVersion(), TermsType.ACCEPT_TERMS, consentMajorVersionUpdateAvailable, $receiver.$location, $receiver.$refresh, $receiver.$parkingPeriod);
        }
    }
}
