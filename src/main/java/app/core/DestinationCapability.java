package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One service a vehicle offers in its compatibility answer (see VehicleCompatibility): the
 * service's name and whether the vehicle supports it.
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
    @SerializedName("isSupported")
    private boolean supported;

    public DestinationCapability() {
    }

    public DestinationCapability(String name, boolean supported) {
        this.name = name;
        this.supported = supported;
    }

    public String getName() {
        return name;
    }

    public boolean isSupported() {
        return supported;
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
        return supported == capability.supported && Objects.equals(name, capability.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, supported);
    }
}
