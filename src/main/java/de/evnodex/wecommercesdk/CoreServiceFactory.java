/*
 * Builds a ConsentManagerService for Dagger by taking one instance from each of nine providers and
 * passing them to ServiceModule.provideConsentManager. The constructor only stores the providers,
 * so nothing is resolved until get is called. Each get call asks every provider again and calls
 * the module again; whether the results are shared instances depends on how those providers are
 * scoped. A null result from the module is rejected.
 */
package de.evnodex.wecommercesdk;

import android.content.Context;

import app.core.Client;

import app.core.LocaleProvider;

import app.core.LocationProvider;

import app.core.WeCommerceNetworkService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreServiceFactory implements Factory<ConsentManagerService> {
    /**
     * Does the actual construction through provideConsentManager; this factory only gathers the
     * arguments for it.
     */
    private final ServiceModule module;

    private final Provider<Context> contextProvider;

    private final Provider<WeCommerceNetworkService> networkProvider;

    private final Provider<Client> storageProvider;

    private final Provider<ConsentFetcher> fetcherProvider;

    private final Provider<SdkSettings> settingsProvider;

    private final Provider<UiService> uiManagerProvider;

    private final Provider<LocationProvider> locationProvider;

    private final Provider<LocaleProvider> localeProvider;

    private final Provider<OffersManagerService> offersManagerProvider;

    /**
     * Stores references only and calls no provider, so a dependency that is not ready yet causes
     * no failure here.
     */
    public CoreServiceFactory(ServiceModule module, Provider<Context> contextProvider, Provider<WeCommerceNetworkService> networkProvider, Provider<Client> storageProvider, Provider<ConsentFetcher> fetcherProvider, Provider<SdkSettings> settingsProvider, Provider<UiService> uiManagerProvider, Provider<LocationProvider> locationProvider, Provider<LocaleProvider> localeProvider, Provider<OffersManagerService> offersManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.fetcherProvider = fetcherProvider;
        this.settingsProvider = settingsProvider;
        this.uiManagerProvider = uiManagerProvider;
        this.locationProvider = locationProvider;
        this.localeProvider = localeProvider;
        this.offersManagerProvider = offersManagerProvider;
    }

    @Override
    public ConsentManagerService get() {
        // The argument order must match the parameter list of provideConsentManager: context,
        // network, storage, fetcher, settings, UI service, location, locale, offers manager. The
        // provider get calls run left to right, once per call of this method.
        ConsentManagerService consentManager = this.module.provideConsentManager(this.contextProvider.get(), this.networkProvider.get(), this.storageProvider.get(), this.fetcherProvider.get(), this.settingsProvider.get(), this.uiManagerProvider.get(), this.locationProvider.get(), this.localeProvider.get(), this.offersManagerProvider.get());
        // Throws a NullPointerException with this message if the module returns null, because the
        // provider method is not marked nullable.
        Preconditions.checkNotNull(consentManager, "Cannot return null from a non-@Nullable @Provides method");
        return consentManager;
    }

    /**
     * Static alternative to the constructor that does nothing beyond it.
     */
    public static Factory<ConsentManagerService> create(ServiceModule module, Provider<Context> contextProvider, Provider<WeCommerceNetworkService> networkProvider, Provider<Client> storageProvider, Provider<ConsentFetcher> fetcherProvider, Provider<SdkSettings> settingsProvider, Provider<UiService> uiManagerProvider, Provider<LocationProvider> locationProvider, Provider<LocaleProvider> localeProvider, Provider<OffersManagerService> offersManagerProvider) {
        return new CoreServiceFactory(module, contextProvider, networkProvider, storageProvider, fetcherProvider, settingsProvider, uiManagerProvider, locationProvider, localeProvider, offersManagerProvider);
    }
}
