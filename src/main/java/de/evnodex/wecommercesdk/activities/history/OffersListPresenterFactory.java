/*
 * Supplies OffersListPresenter instances to Dagger by pulling a view and a Client from their
 * providers and passing both to OffersListModule.providePresenter.
 */
package de.evnodex.wecommercesdk.activities.history;

import dagger.internal.Preconditions;
import app.core.Client;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OffersListPresenterFactory implements Factory<OffersListPresenter> {

  private final OffersListModule module;
  private final Provider<OffersListView> viewProvider;
  private final Provider<Client> consentStorageServiceProvider;

  public OffersListPresenterFactory(OffersListModule module,
      Provider<OffersListView> viewProvider,
      Provider<Client> consentStorageServiceProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.consentStorageServiceProvider = consentStorageServiceProvider;
  }

  public static Factory<OffersListPresenter> create(OffersListModule module,
      Provider<OffersListView> viewProvider,
      Provider<Client> consentStorageServiceProvider) {
    return new OffersListPresenterFactory(module, viewProvider, consentStorageServiceProvider);
  }

  @Override
  public OffersListPresenter get() {
    // Both providers are queried on every get, and the module builds a new presenter each time, so
    // this factory does no caching of its own.
    OffersListPresenter getResult =
        module.providePresenter(viewProvider.get(), consentStorageServiceProvider.get());
    // A null from the module throws here with this message instead of reaching the activity's
    // presenter field.
    Preconditions.checkNotNull(getResult, "Cannot return null from a non-@Nullable @Provides method");
    return getResult;
  }
}
