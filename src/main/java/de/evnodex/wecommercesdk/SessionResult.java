package de.evnodex.wecommercesdk;

import app.core.BaseEntity;

/** Result of starting a session: whether the user approved the offers and gave consent. */
public final class SessionResult extends BaseEntity {
    private final boolean approved;
    private final boolean consentGiven;

    public SessionResult(boolean approved, boolean consentGiven) {
        this.approved = approved;
        this.consentGiven = consentGiven;
    }

    public boolean isApproved() { return approved; }

    public boolean isConsentGiven() { return consentGiven; }
}
