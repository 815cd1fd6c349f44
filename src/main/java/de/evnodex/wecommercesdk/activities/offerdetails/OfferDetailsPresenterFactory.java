/*
 * Hands Dagger the offer screen's view-side object, an OfferDetailsPresenter, by returning the
 * instance stored in OfferDetailsViewModule, the same one on every get.
 */
package de.evnodex.wecommercesdk.activities.offerdetails;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class OfferDetailsPresenterFactory implements Factory<OfferDetailsPresenter> {

  private final OfferDetailsViewModule module;

  public OfferDetailsPresenterFactory(OfferDetailsViewModule module) {
    this.module = module;
  }

  public static Factory<OfferDetailsPresenter> create(OfferDetailsViewModule module) {
    return new OfferDetailsPresenterFactory(module);
  }

  @Override
  public OfferDetailsPresenter get() {
    OfferDetailsPresenter getResult = module.provideView();
    // Throws with this message if the module ever returns null.
    Preconditions.checkNotNull(getResult, "Cannot return null from a non-@Nullable @Provides method");
    return getResult;
  }
}
