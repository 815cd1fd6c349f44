package app.core;

import de.evnodex.wecommercesdk.WeCommerceStatus;

/** Result of the consent status request: enabled or disabled on the server. */
public final class StatusResult extends BaseEntity {
    private final WeCommerceStatus status;

    public StatusResult(WeCommerceStatus status) {
        this.status = status;
    }

    public WeCommerceStatus getStatus() {
        return status;
    }
}
