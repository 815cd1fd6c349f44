package app.core;

/**
 * Outcome of the guide-and-inform compatibility check of a VIN.
 */
public interface AGuideAndInformCapabilitiesCallback {
    /** The destinations service is already available for the vehicle. */
    default void onActivated() {
    }

    /** The vehicle was activated for the service. */
    void onRegistered();

    /** The compatibility request failed, or the activation did. */
    void onRequestFailed();

    /** Enrollment is needed: what the backend reported and its destinations service. */
    void onCapabilities(VehicleCompatibility vehicleCompatibility, DestinationCapability vehicleService);

    /** The backend knows nothing about the VIN. */
    void onVinIncorrect();

    /** The vehicle offers no destinations service. */
    void onVinError();
}
