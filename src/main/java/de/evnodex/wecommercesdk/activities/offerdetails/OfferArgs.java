package de.evnodex.wecommercesdk.activities.offerdetails;

import de.evnodex.wecommercesdk.Offer;

import java.io.Serializable;

import core.ParameterChecks;
import app.core.SerializableMarker;

/**
 * Serializable wrapper around a single offer, which must not be null.
 */
public final class OfferArgs implements SerializableMarker, Serializable {

  private final Offer offer;

  public OfferArgs( Offer offer) {
    ParameterChecks.checkNotNull(offer, "offer");
    this.offer = offer;
  }

  public final Offer getOffer() {
    return offer;
  }
}
