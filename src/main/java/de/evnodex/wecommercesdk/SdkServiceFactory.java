package de.evnodex.wecommercesdk;

import android.content.Context;

import app.core.Client;
import core.InstanceFactory;
import app.core.InstanceProvider;
import app.core.LocaleProvider;
import app.core.LocationProvider;
import core.NotNullChecks;
import app.core.WeCommerceNetworkService;

/**
 * Builds a new OffersManagerService on every get() and caches nothing, so any sharing of one
 * instance has to come from the caller or the module.
 */
public final class SdkServiceFactory implements InstanceFactory<OffersManagerService> {
  private final ServiceModule module;

  private final InstanceProvider<Context> contextProvider;

  private final InstanceProvider<WeCommerceNetworkService> apiClientProvider;

  private final InstanceProvider<UiService> storageProvider;

  private final InstanceProvider<Client> networkProvider;

  private final InstanceProvider<SdkSettings> settingsProvider;

  private final InstanceProvider<LocationProvider> loggerProvider;

  private final InstanceProvider<LocaleProvider> configProvider;

  public SdkServiceFactory(ServiceModule module, InstanceProvider<Context> contextProvider,
      InstanceProvider<WeCommerceNetworkService> apiClientProvider, InstanceProvider<UiService> storageProvider,
      InstanceProvider<Client> networkProvider, InstanceProvider<SdkSettings> settingsProvider,
      InstanceProvider<LocationProvider> loggerProvider, InstanceProvider<LocaleProvider> configProvider) {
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
    // Java evaluates arguments left to right, so the providers' get() calls run in this order on
    // every call. Reordering the parameters changes the order of any side effects.
    OffersManagerService instance = module.provideOffersManager(contextProvider.get(), apiClientProvider.get(), storageProvider.get(), networkProvider.get(), settingsProvider.get(), loggerProvider.get(), configProvider.get());
    NotNullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * Only forwards to the constructor, so the order of the providers must match the constructor's
   * parameters.
   */
  public static InstanceFactory<OffersManagerService> create(ServiceModule module,
      InstanceProvider<Context> contextProvider, InstanceProvider<WeCommerceNetworkService> apiClientProvider,
      InstanceProvider<UiService> storageProvider, InstanceProvider<Client> networkProvider,
      InstanceProvider<SdkSettings> settingsProvider, InstanceProvider<LocationProvider> loggerProvider,
      InstanceProvider<LocaleProvider> configProvider) {
    return new SdkServiceFactory(module, contextProvider, apiClientProvider, storageProvider, networkProvider, settingsProvider, loggerProvider, configProvider);
  }
}
