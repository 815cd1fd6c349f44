/*
 * Wraps an optional Offer as a BaseEntity. The no-argument constructor goes through the
 * default-argument constructor with mask 1, which yields a null offer. A mask without bit 0 keeps
 * the offer that was passed in.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import de.evnodex.wecommercesdk.Offer;

public final class OfferWrapper extends BaseEntity {
    private final Offer offer;

    public OfferWrapper() {
        this(null, 1, null);
    }

    public OfferWrapper(Offer offer) {
        this.offer = offer;
    }

    // Default-argument constructor: bit 0 of mask means the offer was omitted
    public OfferWrapper(Offer offer, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : offer);
    }

    public final Offer getOffer() {
        return this.offer;
    }
}
