/*
 * Fills an OfferActivity's presenter field with an OfferDetailsView taken from a provider;
 * OfferDetailsView is the interface declaring setOffer, vote and the other presenter calls.
 */
package de.evnodex.wecommercesdk.activities.offerdetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferActivityMembersInjector implements MembersInjector<OfferActivity> {

  private final Provider<OfferDetailsView> viewProvider;

  public OfferActivityMembersInjector(Provider<OfferDetailsView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  public static MembersInjector<OfferActivity> create(
      Provider<OfferDetailsView> viewProvider
  ) {
    return new OfferActivityMembersInjector(viewProvider);
  }

  @Override
  public void injectMembers(OfferActivity instance) {
    // A null activity throws before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection.
    instance.presenter = viewProvider.get();
  }
}
