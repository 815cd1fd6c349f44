package de.evnodex.wecommercesdk.activities.offerdetails;

import dagger.internal.Preconditions;
import de.evnodex.wecommercesdk.OffersManagerService;

import core.InstanceFactory;
import app.core.InstanceProvider;
import app.core.LocationProvider;
import app.core.ResultCallbackFactory;

/**
 * On every get(), builds an OfferDetailsView through the module, pulling all four dependencies
 * from their providers.
 */
public final class OfferDetailsViewFactory implements InstanceFactory<OfferDetailsView> {

  private final OfferDetailsViewModule module;

  private final InstanceProvider<OfferDetailsPresenter> presenterProvider;

  private final InstanceProvider<LocationProvider> locationServiceProvider;

  private final InstanceProvider<OffersManagerService> offersManagerServiceProvider;

  private final InstanceProvider<ResultCallbackFactory> resultHandlerFactoryProvider;

  public OfferDetailsViewFactory(OfferDetailsViewModule module,
      InstanceProvider<OfferDetailsPresenter> presenterProvider,
      InstanceProvider<LocationProvider> locationServiceProvider,
      InstanceProvider<OffersManagerService> offersManagerServiceProvider,
      InstanceProvider<ResultCallbackFactory> resultHandlerFactoryProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.offersManagerServiceProvider = offersManagerServiceProvider;
    this.resultHandlerFactoryProvider = resultHandlerFactoryProvider;
  }

  public static InstanceFactory<OfferDetailsView> create(OfferDetailsViewModule module,
      InstanceProvider<OfferDetailsPresenter> presenterProvider,
      InstanceProvider<LocationProvider> locationServiceProvider,
      InstanceProvider<OffersManagerService> offersManagerServiceProvider,
      InstanceProvider<ResultCallbackFactory> resultHandlerFactoryProvider) {
    return new OfferDetailsViewFactory(module, presenterProvider, locationServiceProvider,
        offersManagerServiceProvider, resultHandlerFactoryProvider);
  }

  @Override
  public OfferDetailsView get() {
    // Arguments are fetched left to right: presenter, location service, offers manager, then the
    // result callback factory. A provider that throws stops the later ones from being asked.
    OfferDetailsView getResult = module.providePresenter(presenterProvider.get(), locationServiceProvider.get(), offersManagerServiceProvider.get(), resultHandlerFactoryProvider.get());
    // Fails with this message if the module ever returns null.
    Preconditions.checkNotNull(getResult, "Cannot return null from a non-@Nullable @Provides method");
    return getResult;
  }
}
