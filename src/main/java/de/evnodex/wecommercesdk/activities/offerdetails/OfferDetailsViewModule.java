/*
 * Holds the offer screen's view-side object and builds its presenter: provideView returns the
 * instance given to the constructor, and providePresenter creates a new OfferDetailsViewImpl from
 * the four arguments it receives.
 */
package de.evnodex.wecommercesdk.activities.offerdetails;

import de.evnodex.wecommercesdk.OffersManagerService;

import app.core.LocationProvider;

import kotlin.jvm.internal.Intrinsics;

import app.core.ResultCallbackFactory;


public final class OfferDetailsViewModule {

  /**
   * Set once from the constructor argument, which must not be null.
   */
  private final OfferDetailsPresenter presenter;

  public OfferDetailsViewModule( OfferDetailsPresenter view) {
    Intrinsics.checkNotNullParameter(view, "view");
    presenter = view;
  }

  public final OfferDetailsView providePresenter( OfferDetailsPresenter view,
       LocationProvider locationService,
       OffersManagerService offersManagerService,
       ResultCallbackFactory resultHandlerFactory) {
    // Each argument is checked in turn, so the first null one throws before anything is built.
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(locationService, "locationService");
    Intrinsics.checkNotNullParameter(offersManagerService, "offersManagerService");
    Intrinsics.checkNotNullParameter(resultHandlerFactory, "resultHandlerFactory");
    return new OfferDetailsViewImpl(view, locationService, offersManagerService, resultHandlerFactory);
  }

  public final OfferDetailsPresenter provideView() {
    return presenter;
  }
}
