package de.evnodex.wecommercesdk;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.location.Location;

import de.evnodex.wecommercesdk.error.ErrorUtil;

import app.core.ConsentContent;

import app.core.OffersService;


import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;

import app.core.User;

import app.core.WeCommerceNetworkService;


@Metadata(d1 = "\0\u001d\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003*\u0001\0\b\n\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016J\u0010\u0010\u0007\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u0002H\u0016\u00a8\u0006\t", d2 = {"de/evnodex/wecommercesdk/ConsentManager$checkConsent$1", "Lde/evnodex/wecommercesdk/restmanager/callbacks/RestCallback;", "Lde/evnodex/wecommercesdk/restmanager/data/LegalTextVersions;", "onError", "", "errorCode", "", "onSuccess", "consentResult", "wecommercesdk_release"}, mv = {1, 1, 15})
public final class ConsentCheckCallback implements RestCallback<ConsentContent> {
    final ConsentManager $consentManager;
    final User $user;
    final WeCommerceCallback $callback;
    final Location $location;
    final boolean $refresh;
    final OffersService.ParkingPeriod $parkingPeriod;

    ConsentCheckCallback(ConsentManager consentManager, User user, WeCommerceCallback callback, Location location, boolean refresh, OffersService.ParkingPeriod parkingPeriod) {
        this.$consentManager = consentManager;
        this.$user = user;
        this.$callback = callback;
        this.$location = location;
        this.$refresh = refresh;
        this.$parkingPeriod = parkingPeriod;
    }

    @Override
    public void onError(int errorCode) {
        this.$callback.onError(ErrorUtil.fromErrorCode(errorCode));
    }

    @Override
    public void onSuccess(ConsentContent consentResult) {
        Intrinsics.checkParameterIsNotNull(consentResult, "consentResult");

        WeCommerceNetworkService networkService = ConsentManager.getNetworkService(this.$consentManager);
        String token = this.$user.getSessionToken();
        String userId = this.$user.getUserId();

        networkService.getDataSecurityContentVersions(
            token,
            userId,
            ConsentManager.getLocalizationService(this.$consentManager).getCountryCode(),
            ConsentManager.getLocalizationService(this.$consentManager).getLanguage(),
            new ConsentDataSecurityCallback(this, consentResult));

    }
}
