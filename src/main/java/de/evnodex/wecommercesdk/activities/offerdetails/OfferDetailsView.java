package de.evnodex.wecommercesdk.activities.offerdetails;

import de.evnodex.wecommercesdk.Offer;

import app.core.HistoryEvent;

import app.core.StatefulPresenter;


/**
 * Screen contract for one offer, typed with OfferDetailsPresenter and with OfferArgs as its
 * arguments.
 */
public interface OfferDetailsView extends StatefulPresenter<OfferDetailsPresenter, OfferArgs> {
  void showOffer(Offer outerItem);

  void showFavorite(boolean isFavorite);

  void showCoordinates(double latitude, double longitude);

  void showLocation(double distance, double distanceFromStart, String unit);

  void showOfferHeader(Offer offer);

  void showAlert(String message, HistoryEvent.AlertType alertType);
}
