/*
 * Fills the service fields of a WeCommerceSDK instance from seven Dagger providers. The static
 * create method and the constructor only store the providers; nothing is fetched until
 * injectMembers runs. That method rejects a null instance, then calls get() on each provider in
 * turn and assigns the result directly to the matching field, so those fields must be reachable
 * from this package.
 */
package de.evnodex.wecommercesdk;

import app.core.Client;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.core.LocationProvider;

import app.core.ResultCallbackFactory;


public final class WeCommerceSdkMembersInjector implements MembersInjector<WeCommerceSDK> {

    /**
     * One provider per injected field; whether get() hands back a shared or a fresh object is
     * decided by the provider, not here.
     */
    private final Provider<Client> consentStorageServiceProvider;
    private final Provider<ConsentManagerService> consentManagerServiceProvider;
    private final Provider<UiService> uiServiceProvider;
    private final Provider<OffersManagerService> offersManagerServiceProvider;
    private final Provider<SdkSettings> globalParametersProvider;
    private final Provider<LocationProvider> locationServiceProvider;
    private final Provider<ResultCallbackFactory> resultHandlerFactoryProvider;

    public WeCommerceSdkMembersInjector(
            Provider<Client> consentStorageServiceProvider,
            Provider<ConsentManagerService> consentManagerServiceProvider,
            Provider<UiService> uiServiceProvider,
            Provider<OffersManagerService> offersManagerServiceProvider,
            Provider<SdkSettings> globalParametersProvider,
            Provider<LocationProvider> locationServiceProvider,
            Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {
        this.consentStorageServiceProvider = consentStorageServiceProvider;
        this.consentManagerServiceProvider = consentManagerServiceProvider;
        this.uiServiceProvider = uiServiceProvider;
        this.offersManagerServiceProvider = offersManagerServiceProvider;
        this.globalParametersProvider = globalParametersProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.resultHandlerFactoryProvider = resultHandlerFactoryProvider;
    }

    /**
     * Returns the injector typed as the Dagger interface. It performs no checks, so a null
     * provider fails only later, when injectMembers calls get() on it.
     */
    public static MembersInjector<WeCommerceSDK> create(
            Provider<Client> consentStorageServiceProvider,
            Provider<ConsentManagerService> consentManagerServiceProvider,
            Provider<UiService> uiServiceProvider,
            Provider<OffersManagerService> offersManagerServiceProvider,
            Provider<SdkSettings> globalParametersProvider,
            Provider<LocationProvider> locationServiceProvider,
            Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {
        return new WeCommerceSdkMembersInjector(
                consentStorageServiceProvider,
                consentManagerServiceProvider,
                uiServiceProvider,
                offersManagerServiceProvider,
                globalParametersProvider,
                locationServiceProvider,
                resultHandlerFactoryProvider);
    }

    @Override
    public void injectMembers(WeCommerceSDK instance) {
        // The null check comes first so that a null target fails before any provider is asked for
        // an object.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call reassigns all seven fields, so injecting the same instance twice replaces the
        // earlier objects with whatever the providers return now.
        instance.consentStorageService = consentStorageServiceProvider.get();
        instance.consentManagerService = consentManagerServiceProvider.get();
        instance.uiService = uiServiceProvider.get();
        instance.offersManagerService = offersManagerServiceProvider.get();
        instance.globalParameters = globalParametersProvider.get();
        instance.locationService = locationServiceProvider.get();
        instance.resultHandlerFactory = resultHandlerFactoryProvider.get();
    }
}
