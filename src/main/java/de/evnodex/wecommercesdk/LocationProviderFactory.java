/*
 * Dagger factory that builds a LocationProvider on each get() by passing the current context,
 * network service and settings from its providers to ServiceModule.provideLocationService.
 */
package de.evnodex.wecommercesdk;

import dagger.internal.Preconditions;
import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.core.LocationProvider;


import app.core.WeCommerceNetworkService;


public final class LocationProviderFactory implements Factory<LocationProvider> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;
  /**
   * Here sdkProvider yields the WeCommerceNetworkService and consentProvider the SdkSettings, both
   * handed to the module.
   */
  private final Provider<WeCommerceNetworkService> sdkProvider;
  private final Provider<SdkSettings> consentProvider;

  public LocationProviderFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<WeCommerceNetworkService> sdkProvider,
      Provider<SdkSettings> consentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sdkProvider = sdkProvider;
    this.consentProvider = consentProvider;
  }

  @Override
  public LocationProvider get() {
    // Nothing is cached here: every get() reads all three providers again and calls the module, so
    // whether the same instance comes back depends on the module.
    LocationProvider locationProvider = module.provideLocationService(
        contextProvider.get(), sdkProvider.get(), consentProvider.get());
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    Preconditions.checkNotNull(locationProvider, "Cannot return null from a non-@Nullable @Provides method");
    return locationProvider;
  }

  public static Factory<LocationProvider> create(
      ServiceModule module, Provider<Context> contextProvider,
      Provider<WeCommerceNetworkService> sdkProvider,
      Provider<SdkSettings> consentProvider) {
    return new LocationProviderFactory(module, contextProvider, sdkProvider, consentProvider);
  }
}
