package de.evnodex.wecommercesdk;

import kotlin.Metadata;

import de.evnodex.wecommercesdk.error.ErrorUtil;

import app.core.ErrorCallback;

import okhttp3.ResponseBody;

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;


@Metadata(d1 = "\0\u001d\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003*\u0001\0\b\n\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016J\u0010\u0010\u0007\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u0002H\u0016\u00a8\u0006\t", d2 = {"de/evnodex/wecommercesdk/ConsentManager$revokeAllApprovals$1$onSuccess$1", "Lde/evnodex/wecommercesdk/restmanager/callbacks/RestCallback;", "Lokhttp3/ResponseBody;", "onError", "", "errorCode", "", "onSuccess", "result", "wecommercesdk_release"}, mv = {1, 1, 15})
public final class RevokeApprovalsCallback implements RestCallback<ResponseBody> {
    final RevokeAllTokenCallback $receiver;
    final String $sessionToken;

    RevokeApprovalsCallback(RevokeAllTokenCallback outer, String sessionToken) {
        this.$receiver = outer;
        this.$sessionToken = sessionToken;
    }

    @Override
    public void onError(int errorCode) {
        ErrorCallback theCallback = this.$receiver.$callback;
        if (theCallback != null) {
            theCallback.onError(ErrorUtil.fromErrorCode(errorCode));
        }
    }

    @Override
    public void onSuccess(ResponseBody result) {
        ConsentManager.getNetworkService(this.$receiver.$consentManager).writeWeCommerceDataSecurity(
            this.$receiver.$token,
            ConsentManager.getConsentStorageService(this.$receiver.$consentManager).getUser().getUserId(),
            false,
            ConsentManager.getLocalizationService(this.$receiver.$consentManager).getCountryCode(),
            null,
            new RevokeConsentCallback(this));
    }
}
