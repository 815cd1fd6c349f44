/*
 * Builds the offer screen's presenter-side object, an OfferDetailsView, for Dagger. On each get it
 * pulls the view-side OfferDetailsPresenter, a LocationProvider, an OffersManagerService and a
 * ResultCallbackFactory from their providers. It then passes them, in that order, to
 * OfferDetailsViewModule.providePresenter, which returns a new OfferDetailsViewImpl.
 */
package de.evnodex.wecommercesdk.activities.offerdetails;

import dagger.internal.Preconditions;
import de.evnodex.wecommercesdk.OffersManagerService;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.core.LocationProvider;

import app.core.ResultCallbackFactory;


public final class OfferDetailsViewFactory implements Factory<OfferDetailsView> {

  private final OfferDetailsViewModule module;

  /**
   * Supplies the screen's view-side object, which the built presenter receives as its first
   * argument.
   */
  private final Provider<OfferDetailsPresenter> presenterProvider;

  private final Provider<LocationProvider> locationServiceProvider;

  private final Provider<OffersManagerService> offersManagerServiceProvider;

  private final Provider<ResultCallbackFactory> resultHandlerFactoryProvider;

  public OfferDetailsViewFactory(OfferDetailsViewModule module,
      Provider<OfferDetailsPresenter> presenterProvider,
      Provider<LocationProvider> locationServiceProvider,
      Provider<OffersManagerService> offersManagerServiceProvider,
      Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.offersManagerServiceProvider = offersManagerServiceProvider;
    this.resultHandlerFactoryProvider = resultHandlerFactoryProvider;
  }

  public static Factory<OfferDetailsView> create(OfferDetailsViewModule module,
      Provider<OfferDetailsPresenter> presenterProvider,
      Provider<LocationProvider> locationServiceProvider,
      Provider<OffersManagerService> offersManagerServiceProvider,
      Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {
    return new OfferDetailsViewFactory(module, presenterProvider, locationServiceProvider,
        offersManagerServiceProvider, resultHandlerFactoryProvider);
  }

  @Override
  public OfferDetailsView get() {
    // Argument order must match providePresenter: view, location provider, offers manager, result
    // callback factory. All four are null-checked inside the module, so a null from any provider
    // fails there, before the check below.
    OfferDetailsView getResult = module.providePresenter(presenterProvider.get(), locationServiceProvider.get(), offersManagerServiceProvider.get(), resultHandlerFactoryProvider.get());
    // Throws with this message if the module returns null.
    Preconditions.checkNotNull(getResult, "Cannot return null from a non-@Nullable @Provides method");
    return getResult;
  }
}
