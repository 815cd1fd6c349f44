/*
 * Holds the offer list of a nearby-offers request. The list reference is stored as passed, without
 * copying.
 */
package app.core;

import de.evnodex.wecommercesdk.Offer;

import java.util.List;

/** Offers found around a location. */
public final class NearbyOffersResult extends BaseEntity {
    private final List<Offer> offers;

    public NearbyOffersResult(List<Offer> offers) {
        this.offers = offers;
    }

    public List<Offer> getOffers() { return offers; }
}
