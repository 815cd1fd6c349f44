package de.evnodex.wecommercesdk;

import app.core.Client;
import app.core.LocaleProvider;
import app.core.C21PpxPjFr;
import app.core.NqAK6e4sF;
import app.core.gaEh0zstP2;

public final class ConsentServiceFactory2 implements C21PpxPjFr<LocaleProvider> {
    private final ServiceModule module;

    private final gaEh0zstP2<Client> storageProvider;

    private final gaEh0zstP2<SdkSettings> preferencesProvider;

    public ConsentServiceFactory2(ServiceModule module, gaEh0zstP2<Client> storageProvider, gaEh0zstP2<SdkSettings> preferencesProvider) {
        this.module = module;
        this.storageProvider = storageProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public LocaleProvider get() {
        // Builds the LocaleProvider from stored client data and SdkSettings. Each get() calls the
        // module again, so nothing is cached here.
        LocaleProvider localeProvider = this.module.provideLocalizationService(this.storageProvider.get(), this.preferencesProvider.get());
        // The module method must not return null, as the message states.
        NqAK6e4sF.dG4XlsXYvK(localeProvider, "Cannot return null from a non-@Nullable @Provides method");
        return localeProvider;
    }

    public static C21PpxPjFr<LocaleProvider> create(ServiceModule module, gaEh0zstP2<Client> storageProvider, gaEh0zstP2<SdkSettings> preferencesProvider) {
        return new ConsentServiceFactory2(module, storageProvider, preferencesProvider);
    }
}
