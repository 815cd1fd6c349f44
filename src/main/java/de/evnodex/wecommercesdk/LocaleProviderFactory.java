/*
 * Supplies a LocaleProvider for Dagger by resolving a Client and an SdkSettings from their
 * providers on each get call. It passes both to ServiceModule.provideLocalizationService and
 * rejects a null result.
 */
package de.evnodex.wecommercesdk;

import app.core.Client;

import app.core.LocaleProvider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocaleProviderFactory implements Factory<LocaleProvider> {
    private final ServiceModule module;

    private final Provider<Client> storageProvider;

    private final Provider<SdkSettings> preferencesProvider;

    public LocaleProviderFactory(ServiceModule module, Provider<Client> storageProvider, Provider<SdkSettings> preferencesProvider) {
        this.module = module;
        this.storageProvider = storageProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public LocaleProvider get() {
        // Both providers are resolved here and not at construction, so each get call asks them
        // again.
        LocaleProvider localeProvider = this.module.provideLocalizationService(this.storageProvider.get(), this.preferencesProvider.get());
        // A null from the module raises a NullPointerException instead of returning null.
        Preconditions.checkNotNull(localeProvider, "Cannot return null from a non-@Nullable @Provides method");
        return localeProvider;
    }

    public static Factory<LocaleProvider> create(ServiceModule module, Provider<Client> storageProvider, Provider<SdkSettings> preferencesProvider) {
        return new LocaleProviderFactory(module, storageProvider, preferencesProvider);
    }
}
