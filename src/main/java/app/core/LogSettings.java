package app.core;

import de.daldazo.avacar.persistence.IdentifiableEntity;

/**
 * A setting the backend sent for a vehicle (name and value), when it arrived and whether it was
 * reported back. Rows of the log_settings table.
 */
public class LogSettings implements IdentifiableEntity {
    private long id;
    private String name;
    private String value;
    private long timestamp;
    private boolean wasSendToBackend;
    private long vehicleId;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /** The setting's name is its key. */
    public String getKey() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isWasSendToBackend() {
        return wasSendToBackend;
    }

    public void setWasSendToBackend(boolean wasSendToBackend) {
        this.wasSendToBackend = wasSendToBackend;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }
}
