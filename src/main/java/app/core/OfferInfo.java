package app.core;

import de.evnodex.wecommercesdk.Offer;

/**
 * One row of an offers list: the offer, its distance text (code; null when unknown), whether it
 * is a favourite (enabled) and its expiry in seconds (null when it has none).
 */
public final class OfferInfo {
    private final Offer offer;
    private final String code;
    private final boolean enabled;
    private final Long expiry;

    public OfferInfo(Offer offer, String code, boolean enabled, Long expiry) {
        this.offer = offer;
        this.code = code;
        this.enabled = enabled;
        this.expiry = expiry;
    }

    public Offer getOffer() {
        return offer;
    }

    public String getCode() {
        return code;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public Long getExpiry() {
        return expiry;
    }
}
