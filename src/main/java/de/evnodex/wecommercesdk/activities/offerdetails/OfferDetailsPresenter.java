package de.evnodex.wecommercesdk.activities.offerdetails;

import de.evnodex.wecommercesdk.Offer;

import app.core.AppInterface;

import app.core.Coupon;


/**
 * Actions on one offer: favorite state, votes, comments, loading by id and coupon results.
 */
public interface OfferDetailsPresenter extends AppInterface {
  boolean isFavorite();

  void setOffer( Offer offer);

  void vote( VoteType likeType);

  void loadOfferById(String id);

  void sendComment(String commentText, String securityToken);

  void handleResult(Coupon cachedCoupon, Offer offer);

  void setFavorite(boolean isFavorite);
}
