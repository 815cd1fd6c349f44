package app.core;

/**
 * The configurations of one car as stored in the configurations table: the tingel tour's, the data
 * collector's and the health check's, and when they were created (epoch milliseconds). A
 * configuration read from the backend also carries the car's fingerprint once the backend holds
 * one; the table does not store it.
 */
public final class ConfigurationEntity {
    private String vin;
    private TingelTourConfig tingelTourConfiguration;
    private ConfigSection dataCollectorConfiguration;
    private ConfigSection healthCheckConfiguration;
    private long createdAt;
    private VehicleItems fingerprint;

    public ConfigurationEntity(TingelTourConfig tingelTourConfiguration, ConfigSection dataCollectorConfiguration,
            ConfigSection healthCheckConfiguration, long createdAt, String vin) {
        this.vin = vin;
        this.tingelTourConfiguration = tingelTourConfiguration;
        this.dataCollectorConfiguration = dataCollectorConfiguration;
        this.healthCheckConfiguration = healthCheckConfiguration;
        this.createdAt = createdAt;
    }

    public String getVin() {
        return vin;
    }

    public TingelTourConfig getTingelTourConfiguration() {
        return tingelTourConfiguration;
    }

    public ConfigSection getDataCollectorConfiguration() {
        return dataCollectorConfiguration;
    }

    public ConfigSection getHealthCheckConfiguration() {
        return healthCheckConfiguration;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /** The fingerprint the backend holds for the car, null when it holds none. */
    public VehicleItems getFingerprint() {
        return fingerprint;
    }
}
