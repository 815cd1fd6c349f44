/*
 * Supplies a ConsentFetcher on each get() call. It reads the network service, locale provider and
 * settings from their providers and passes them to the module's provideLegalTextService. A null
 * result is turned into an exception. create() offers the same construction as a static method.
 */
package de.evnodex.wecommercesdk;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.core.LocaleProvider;

import dagger.internal.Preconditions;

import app.core.WeCommerceNetworkService;


public final class ConsentServiceFactory implements Factory<ConsentFetcher> {
  private final ServiceModule module;

  private final Provider<WeCommerceNetworkService> apiClientProvider;

  private final Provider<LocaleProvider> configProvider;

  private final Provider<SdkSettings> settingsProvider;

  public ConsentServiceFactory(ServiceModule module,
      Provider<WeCommerceNetworkService> apiClientProvider, Provider<LocaleProvider> configProvider,
      Provider<SdkSettings> settingsProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ConsentFetcher get() {
    // The providers are resolved here on each call, not in the constructor, so each get() uses
    // whatever they return at that moment.
    ConsentFetcher instance = module.provideLegalTextService(apiClientProvider.get(), configProvider.get(), settingsProvider.get());
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if the
    // module returns null.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  public static Factory<ConsentFetcher> create(ServiceModule module,
      Provider<WeCommerceNetworkService> apiClientProvider, Provider<LocaleProvider> configProvider,
      Provider<SdkSettings> settingsProvider) {
    return new ConsentServiceFactory(module, apiClientProvider, configProvider, settingsProvider);
  }
}
