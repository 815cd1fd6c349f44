/*
 * Last step of the revoke chain RevokeAllTokenCallback, then RevokeApprovalsCallback, then this
 * callback. It runs once the data-security revocation has been written. It reports an UpdateResult
 * to the caller and tells the manager that consent is off. It then logs the revoked profile using
 * the session token obtained in the first step, and clears the stored consent flag.
 */
package de.evnodex.wecommercesdk;

import de.evnodex.wecommercesdk.error.ErrorUtil;

import app.core.ErrorCallback;

import okhttp3.ResponseBody;

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;

import app.core.ResultSuccessCallback;

import app.core.UpdateResult;

import app.core.User;

import app.core.UserProfileBody;

import app.core.WeCommerceNetworkService;


public final class RevokeConsentCallback implements RestCallback<ResponseBody> {

    final RevokeApprovalsCallback $receiver;

    RevokeConsentCallback(RevokeApprovalsCallback outer) {
        this.$receiver = outer;
    }

    @Override
    public void onError(int errorCode) {
        // Reaches the original caller callback two levels up the chain; a null callback is
        // skipped.
        ErrorCallback theCallback = $receiver.$receiver.$callback;
        if (theCallback != null) {
            theCallback.onError(ErrorUtil.fromErrorCode(errorCode));
        }
    }

    @Override
    public void onSuccess(ResponseBody result) {
        ResultSuccessCallback theCallback = $receiver.$receiver.$callback;
        if (theCallback != null) {
            // The caller hears of success before the log request is issued. Because logConsent
            // gets a null callback, its outcome is never reported.
            theCallback.onSuccess(new UpdateResult());
        }

        // Runs even when the caller callback is null.
        $receiver.$receiver.$consentManager.notifyConsentChange(false);

        User user = ConsentManager.getConsentStorageService($receiver.$receiver.$consentManager).getUser();
        WeCommerceNetworkService networkService = ConsentManager.getNetworkService($receiver.$receiver.$consentManager);
        // The profile is sent with consent false. A null challenge is sent as an empty string.
        networkService.logConsent(
            $receiver.$sessionToken,
            new UserProfileBody(
                user.getUserId(),
                false,
                user.isDataSecurityAccepted(),
                user.getGender().getType$wecommercesdk_release(),
                user.getArea(),
                ConsentManager.getLocalizationService($receiver.$receiver.$consentManager).getCountryCode(),
                user.getDeviceType(),
                user.getChallenge() == null ? "" : user.getChallenge(),
                null, false, null, null, false, null),
            null
        );
        // The stored consent flag is cleared last, after listeners are notified and the log
        // request is issued.
        ConsentManager.getConsentStorageService($receiver.$receiver.$consentManager).setConsent(false);
    }
}
