package de.evnodex.wecommercesdk;

/** Result of fetching recommendations: whether an offer came with it, and that offer. */
public final class FetchOffersResult {
    private final boolean hasOffer;
    private final Offer offer;

    public FetchOffersResult(boolean hasOffer, Offer offer) {
        this.hasOffer = hasOffer;
        this.offer = offer;
    }

    public FetchOffersResult(boolean hasOffer) {
        this(hasOffer, null);
    }

    public boolean getHasOffer() {
        return hasOffer;
    }

    public Offer getOffer() {
        return offer;
    }
}
