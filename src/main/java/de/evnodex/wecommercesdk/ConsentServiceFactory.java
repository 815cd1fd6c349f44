package de.evnodex.wecommercesdk;

import core.InstanceFactory;
import app.core.InstanceProvider;
import app.core.LocaleProvider;
import core.NotNullChecks;
import app.core.WeCommerceNetworkService;

/**
 * Creates a new ConsentFetcher on each get() call from the providers' current values and caches
 * nothing.
 */
public final class ConsentServiceFactory implements InstanceFactory<ConsentFetcher> {
  private final ServiceModule module;

  private final InstanceProvider<WeCommerceNetworkService> apiClientProvider;

  private final InstanceProvider<LocaleProvider> configProvider;

  private final InstanceProvider<SdkSettings> settingsProvider;

  public ConsentServiceFactory(ServiceModule module,
      InstanceProvider<WeCommerceNetworkService> apiClientProvider, InstanceProvider<LocaleProvider> configProvider,
      InstanceProvider<SdkSettings> settingsProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ConsentFetcher get() {
    // The providers are queried in argument order (API client, locale provider, then settings)
    // every time get() runs.
    ConsentFetcher instance = module.provideLegalTextService(apiClientProvider.get(), configProvider.get(), settingsProvider.get());
    NotNullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  public static InstanceFactory<ConsentFetcher> create(ServiceModule module,
      InstanceProvider<WeCommerceNetworkService> apiClientProvider, InstanceProvider<LocaleProvider> configProvider,
      InstanceProvider<SdkSettings> settingsProvider) {
    return new ConsentServiceFactory(module, apiClientProvider, configProvider, settingsProvider);
  }
}
