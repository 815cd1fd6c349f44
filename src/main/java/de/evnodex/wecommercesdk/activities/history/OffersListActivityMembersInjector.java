/*
 * Fills an OffersListActivity's presenter field from a Provider so the activity never builds its
 * own presenter. The static create wraps the provider, and each injectMembers call asks that
 * provider for a presenter and writes it into the field.
 */
package de.evnodex.wecommercesdk.activities.history;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OffersListActivityMembersInjector implements MembersInjector<OffersListActivity> {

  private final Provider<OffersListPresenter> presenterProvider;

  public OffersListActivityMembersInjector(Provider<OffersListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OffersListActivity> create(
      Provider<OffersListPresenter> presenterProvider
  ) {
    return new OffersListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OffersListActivity instance) {
    // A null activity fails here with a clear message, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every call, so whether presenters are shared depends on that
    // provider.
    instance.presenter = presenterProvider.get();
  }
}
