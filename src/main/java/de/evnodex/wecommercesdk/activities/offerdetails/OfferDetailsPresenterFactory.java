package de.evnodex.wecommercesdk.activities.offerdetails;

import dagger.internal.Preconditions;
import core.InstanceFactory;

/**
 * Returns the OfferDetailsPresenter held by the module through provideView. Every get() returns
 * the same instance.
 */
public final class OfferDetailsPresenterFactory implements InstanceFactory<OfferDetailsPresenter> {

  private final OfferDetailsViewModule module;

  public OfferDetailsPresenterFactory(OfferDetailsViewModule module) {
    this.module = module;
  }

  public static InstanceFactory<OfferDetailsPresenter> create(OfferDetailsViewModule module) {
    return new OfferDetailsPresenterFactory(module);
  }

  @Override
  public OfferDetailsPresenter get() {
    OfferDetailsPresenter getResult = module.provideView();
    Preconditions.checkNotNull(getResult, "Cannot return null from a non-@Nullable @Provides method");
    return getResult;
  }
}
