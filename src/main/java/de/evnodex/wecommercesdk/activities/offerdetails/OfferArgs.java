/*
 * Wraps a non-null Offer in a Serializable holder, the saved-state type of the offer details
 * presenter.
 */
package de.evnodex.wecommercesdk.activities.offerdetails;

import de.evnodex.wecommercesdk.Offer;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;




public final class OfferArgs implements Serializable {

  private final Offer offer;

  public OfferArgs( Offer offer) {
    // Null is rejected at construction, so getOffer never returns null.
    Intrinsics.checkNotNullParameter(offer, "offer");
    this.offer = offer;
  }

  public final Offer getOffer() {
    return offer;
  }
}
