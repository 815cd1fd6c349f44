/*
 * Supplies an OffersManagerService on each get() call. It resolves seven providers and hands their
 * values, together with the stored module, to provideOffersManager. The constructor only stores
 * the module and providers, so nothing is resolved until get() runs. A null result from the module
 * fails with an exception instead of being returned. create() is a static route to the same
 * constructor.
 */
package de.evnodex.wecommercesdk;

import android.content.Context;

import app.core.Client;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.core.LocaleProvider;

import app.core.LocationProvider;

import dagger.internal.Preconditions;

import app.core.WeCommerceNetworkService;


public final class SdkServiceFactory implements Factory<OffersManagerService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<WeCommerceNetworkService> apiClientProvider;

  /**
   * Despite its name, this provider yields the UiService passed to the module.
   */
  private final Provider<UiService> storageProvider;

  private final Provider<Client> networkProvider;

  private final Provider<SdkSettings> settingsProvider;

  /**
   * Despite its name, this provider yields the LocationProvider.
   */
  private final Provider<LocationProvider> loggerProvider;

  private final Provider<LocaleProvider> configProvider;

  public SdkServiceFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<WeCommerceNetworkService> apiClientProvider, Provider<UiService> storageProvider,
      Provider<Client> networkProvider, Provider<SdkSettings> settingsProvider,
      Provider<LocationProvider> loggerProvider, Provider<LocaleProvider> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
    this.storageProvider = storageProvider;
    this.networkProvider = networkProvider;
    this.settingsProvider = settingsProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public OffersManagerService get() {
    // The arguments are passed by position, in the order the module method declares its
    // parameters, and each provider is queried anew on every call.
    OffersManagerService instance = module.provideOffersManager(contextProvider.get(), apiClientProvider.get(), storageProvider.get(), networkProvider.get(), settingsProvider.get(), loggerProvider.get(), configProvider.get());
    // A null instance throws a NullPointerException here, so callers never receive null.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  public static Factory<OffersManagerService> create(ServiceModule module,
      Provider<Context> contextProvider, Provider<WeCommerceNetworkService> apiClientProvider,
      Provider<UiService> storageProvider, Provider<Client> networkProvider,
      Provider<SdkSettings> settingsProvider, Provider<LocationProvider> loggerProvider,
      Provider<LocaleProvider> configProvider) {
    return new SdkServiceFactory(module, contextProvider, apiClientProvider, storageProvider, networkProvider, settingsProvider, loggerProvider, configProvider);
  }
}
