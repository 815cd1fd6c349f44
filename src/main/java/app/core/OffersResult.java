package app.core;

import java.util.List;

/** The offers the user received so far, oldest first. */
public final class OffersResult extends BaseEntity {
    private final List<StoredOffer> offers;

    public OffersResult(List<StoredOffer> offers) {
        this.offers = offers;
    }

    public List<StoredOffer> getOffers() { return offers; }
}
