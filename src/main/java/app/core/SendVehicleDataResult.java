package app.core;

/** Result of sending trip or route data to the offers server: whether the server took it. */
public final class SendVehicleDataResult extends BaseEntity {
    private final boolean value;

    public SendVehicleDataResult(boolean value) {
        this.value = value;
    }

    public boolean getValue() { return value; }
}
