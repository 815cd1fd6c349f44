package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class VehicleCompatibility {
    @Expose
    @SerializedName("availableServices")
    private List<DestinationCapability> services;

    @Expose
    @SerializedName("hasPrimaryUser")
    private boolean primaryUser;

    @Expose
    @SerializedName("isRegistered")
    private boolean registered;

    public VehicleCompatibility() {
        // Starts with an empty list so findService has something to scan instead of a null.
        this(new ArrayList<>(), false, false);
    }

    public VehicleCompatibility(List<DestinationCapability> availableServices,
            boolean hasPrimaryUser, boolean isRegistered) {
        // Stores the caller's list itself, so later changes to that list show up here and in
        // equals and hashCode.
        this.services = availableServices;
        this.primaryUser = hasPrimaryUser;
        this.registered = isRegistered;
    }

    /**
     * @return true if the vehicle is registered otherwise false
     */
    public final boolean isRegistered() {
        return registered;
    }

    /**
     * Returns the capability for a specific service, or null if the vehicle doesn't offer this service.
     */
    public final DestinationCapability findService(String service) {
        // services can be null if the constructor got null or the JSON held null for
        // availableServices.
        if (services != null) {
            for (DestinationCapability capability : services) {
                // The first match by name wins. Objects.equals lets a null service match a
                // capability whose name is null.
                if (Objects.equals(capability.getName(), service)) {
                    return capability;
                }
            }
        }

        return null;
    }

    /**
     * Like {@link #findService(String)} but identifying the service with a {@link DestinationCapability.Type}
     */
    public final DestinationCapability findService(DestinationCapability.Type type) {
        // type must not be null; it is dereferenced before the lookup.
        return findService(type.getName());
    }

    /**
     * Tells whether the vehicle has a primary user or not.
     *
     * @return true if the vehicle has a primary user
     */
    public final boolean hasPrimaryUser() {
        return primaryUser;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof VehicleCompatibility)) {
            return false;
        }

        VehicleCompatibility compatibility = (VehicleCompatibility) other;

        return Objects.equals(services, compatibility.services)
                && primaryUser == compatibility.primaryUser
                && registered == compatibility.registered;
    }

    @Override
    public int hashCode() {
        int result = services != null ? services.hashCode() : 0;
        result = 31 * result + (primaryUser ? 1 : 0);
        result = 31 * result + (registered ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VehicleCompatibility"
                + "(availableServices=" + services + ", "
                + "hasPrimaryUser=" + primaryUser + ", "
                + "isRegistered=" + registered
                + ")";
    }
}
