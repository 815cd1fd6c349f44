package de.evnodex.wecommercesdk.activities.offerdetails;

import de.evnodex.wecommercesdk.Offer;

import app.core.BaseView;

import app.core.Coupon;


/**
 * View side of the offer details screen (OfferActivity): what its presenter tells it to show.
 */
public interface OfferDetailsPresenter extends BaseView {
  /** Whether the screen was opened for a nearby offer. */
  boolean isNearby();

  void displayOffer(Offer offer);

  void displayCoupon(Coupon coupon, Offer offer);

  void showProgressbar(boolean show);

  void setRating(VoteType rating);

  void displayRoute(String uriString);

  void showDistance(String distance, String duration);
}
