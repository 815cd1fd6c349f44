package app.core;

/**
 * A consent the user gave or withdrew: its type, the vehicle (VIN) or name it is for, when it
 * changed, and its id on the backend. Rows of the consent table.
 */
public class CarportRecord implements HasId {

    public enum CarportType {
        CARPORT("%s_%s"),
        WARRANTY("%s_%s_%d"),
        MAINTENANCE("%s_%s_%d"),
        INSURANCE("%s_%s_%d"),
        ANALYTICSADOBE("%s"),
        ANALYTICSADJUST("%s");

        /** Format of the backend's setting name: type, then name, then number where the type has them. */
        public final String pattern;

        CarportType(String pattern) {
            this.pattern = pattern;
        }
    }

    private long id;
    private final CarportType type;
    private final String vin;
    private boolean given;
    private long timestamp;
    private long serverId;
    private long number;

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

    /** The name the consent is for: the VIN or a partner's name. */
    public String getName() {
        return vin;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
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
