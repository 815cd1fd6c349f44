package de.evnodex.wecommercesdk;

import android.content.Context;

import app.core.Client;
import app.core.LocaleProvider;
import app.core.LocationProvider;
import app.core.WeCommerceNetworkService;
import app.core.C21PpxPjFr;
import app.core.NqAK6e4sF;
import app.core.gaEh0zstP2;

public final class CoreServiceFactory implements C21PpxPjFr<ConsentManagerService> {
    private final ServiceModule module;

    private final gaEh0zstP2<Context> contextProvider;

    private final gaEh0zstP2<WeCommerceNetworkService> networkProvider;

    private final gaEh0zstP2<Client> storageProvider;

    private final gaEh0zstP2<ConsentFetcher> fetcherProvider;

    private final gaEh0zstP2<SdkSettings> settingsProvider;

    private final gaEh0zstP2<UiService> uiManagerProvider;

    private final gaEh0zstP2<LocationProvider> locationProvider;

    private final gaEh0zstP2<LocaleProvider> localeProvider;

    private final gaEh0zstP2<OffersManagerService> offersManagerProvider;

    /**
     * All ten references are final and set only here; none is read before get().
     */
    public CoreServiceFactory(ServiceModule module, gaEh0zstP2<Context> contextProvider, gaEh0zstP2<WeCommerceNetworkService> networkProvider, gaEh0zstP2<Client> storageProvider, gaEh0zstP2<ConsentFetcher> fetcherProvider, gaEh0zstP2<SdkSettings> settingsProvider, gaEh0zstP2<UiService> uiManagerProvider, gaEh0zstP2<LocationProvider> locationProvider, gaEh0zstP2<LocaleProvider> localeProvider, gaEh0zstP2<OffersManagerService> offersManagerProvider) {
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

    /**
     * Arguments go to provideConsentManager in its parameter order: context, network, storage,
     * fetcher, settings, UI, location, locale, offers.
     */
    @Override
    public ConsentManagerService get() {
        // Every get() asks each provider again and calls the module again. This factory keeps no
        // instance, so any sharing depends on the module and providers.
        ConsentManagerService consentManager = this.module.provideConsentManager(this.contextProvider.get(), this.networkProvider.get(), this.storageProvider.get(), this.fetcherProvider.get(), this.settingsProvider.get(), this.uiManagerProvider.get(), this.locationProvider.get(), this.localeProvider.get(), this.offersManagerProvider.get());
        // provideConsentManager must not return null; the message passed here states that rule for
        // this non-@Nullable provider.
        NqAK6e4sF.dG4XlsXYvK(consentManager, "Cannot return null from a non-@Nullable @Provides method");
        return consentManager;
    }

    /**
     * Takes the same arguments as the constructor, in the same order, and returns a new factory on
     * each call.
     */
    public static C21PpxPjFr<ConsentManagerService> create(ServiceModule module, gaEh0zstP2<Context> contextProvider, gaEh0zstP2<WeCommerceNetworkService> networkProvider, gaEh0zstP2<Client> storageProvider, gaEh0zstP2<ConsentFetcher> fetcherProvider, gaEh0zstP2<SdkSettings> settingsProvider, gaEh0zstP2<UiService> uiManagerProvider, gaEh0zstP2<LocationProvider> locationProvider, gaEh0zstP2<LocaleProvider> localeProvider, gaEh0zstP2<OffersManagerService> offersManagerProvider) {
        return new CoreServiceFactory(module, contextProvider, networkProvider, storageProvider, fetcherProvider, settingsProvider, uiManagerProvider, locationProvider, localeProvider, offersManagerProvider);
    }
}
