package app.core;

/**
 * A consent the user gave or withdrew: its type, the vehicle (VIN) or name it is for, when it
 * changed, and its id on the backend. Rows of the consent table.
 */
public class CarportRecord implements HasId {

    public enum CarportType {
        CARPORT,
        WARRANTY,
        MAINTENANCE,
        INSURANCE,
        ANALYTICSADJUST
    }

    private long id;
    private final CarportType type;
    private final String vin;
    private boolean given;
    private long timestamp;
    private long serverId;

    public CarportRecord(CarportType type, String vin) {
        this.type = type;
        this.vin = vin;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public CarportType getType() {
        return type;
    }

    public String getVin() {
        return vin;
    }

    public boolean isGiven() {
        return given;
    }

    public void setGiven(boolean given) {
        this.given = given;
    }

    public boolean isEnabled() {
        return given;
    }

    public void setEnabled(boolean enabled) {
        this.given = enabled;
    }

    public void setActive(boolean active) {
        this.given = active;
    }

    public void setPending(boolean pending) {
        this.given = pending;
    }

    public boolean getConsent() {
        return given;
    }

    public void setConsent(boolean consent) {
        this.given = consent;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCreatedAt(long createdAt) {
        this.timestamp = createdAt;
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    @Override
    public void setServerId(long serverId) {
        this.serverId = serverId;
    }
}
