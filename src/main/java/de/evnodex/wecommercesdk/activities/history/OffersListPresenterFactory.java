package de.evnodex.wecommercesdk.activities.history;

import dagger.internal.Preconditions;
import app.core.Client;
import core.InstanceFactory;
import app.core.InstanceProvider;

/**
 * Builds the presenter through the module. On every get(), the view and the Client are pulled
 * fresh from their providers.
 */
public final class OffersListPresenterFactory implements InstanceFactory<OffersListPresenter> {

  private final OffersListModule module;
  private final InstanceProvider<OffersListView> viewProvider;
  private final InstanceProvider<Client> consentStorageServiceProvider;

  public OffersListPresenterFactory(OffersListModule module,
      InstanceProvider<OffersListView> viewProvider,
      InstanceProvider<Client> consentStorageServiceProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.consentStorageServiceProvider = consentStorageServiceProvider;
  }

  public static InstanceFactory<OffersListPresenter> create(OffersListModule module,
      InstanceProvider<OffersListView> viewProvider,
      InstanceProvider<Client> consentStorageServiceProvider) {
    return new OffersListPresenterFactory(module, viewProvider, consentStorageServiceProvider);
  }

  @Override
  public OffersListPresenter get() {
    // Java evaluates arguments left to right, so the view is fetched before the Client. The module
    // null-checks both.
    OffersListPresenter getResult =
        module.providePresenter(viewProvider.get(), consentStorageServiceProvider.get());
    // Fails with this message if the module ever returns null.
    Preconditions.checkNotNull(getResult, "Cannot return null from a non-@Nullable @Provides method");
    return getResult;
  }
}
