package de.evnodex.wecommercesdk.activities.offerdetails;

import de.evnodex.wecommercesdk.Offer;

import app.core.HistoryEvent;

import app.core.StatefulPresenter;


/**
 * Presenter side of the offer details screen, typed with its view OfferDetailsPresenter and with
 * OfferArgs (the shown offer) as its saved state.
 */
public interface OfferDetailsView extends StatefulPresenter<OfferDetailsPresenter, OfferArgs> {
  void setOffer(Offer offer);

  void vote(String offerId, HistoryEvent.Rating rating);

  /** Fetches the offer's coupon and hands it to the view. */
  void handleResult(Offer offer);

  void setFavourite(boolean favourite);

  void showCoordinates(double latitude, double longitude);

  void showLocation(double latitude, double longitude, String name);
}
