package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One service a vehicle offers in its compatibility answer (see VehicleCompatibility): the
 * service's name and whether it is available for the vehicle.
 */
public final class DestinationCapability {

    /**
     * Services the app looks for, by the name the server uses.
     */
    public enum Type {
        Destinations("Destinations");

        private final String name;

        Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("isAvailable")
    private boolean available;

    public DestinationCapability() {
    }

    public DestinationCapability(String name, boolean available) {
        this.name = name;
        this.available = available;
    }

    public String getName() {
        return name;
    }

    public boolean isAvailable() {
        return available;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DestinationCapability)) {
            return false;
        }
        DestinationCapability capability = (DestinationCapability) other;
        return available == capability.available && Objects.equals(name, capability.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, available);
    }
}
