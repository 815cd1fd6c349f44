package app.core;

/**
 * Reads the state of charge of an electric car before the data collection: the configured requests
 * are sent once each, and every record read is sent to the backend's state-of-charge upload at once.
 */
public final class StateOfChargeStrategy extends ADataCollectorStrategy {
    public StateOfChargeStrategy(String vin, int maxPicks, ConfigSection[] configurations) {
        super(vin, carData -> {
            if (carData != null) {
                RemoteService.INSTANCE.sendStateOfCharge(vin, carData);
            }
            return kotlin.Unit.INSTANCE;
        }, maxPicks, configurations);
    }
}
