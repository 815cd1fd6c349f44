/*
 * Plain entity holding a car's make, model, license plate, VIN and an update stamp, identified
 * through IdentifiableEntity.
 */
package de.daldazo.avacar.model.car;

import de.daldazo.avacar.persistence.IdentifiableEntity;

public class CarDetails implements IdentifiableEntity {


    /**
     * Read and written through getId and setId from IdentifiableEntity; starts at 0.
     */
    private long carId;
    private String make;
    private String model;
    private String licensePlate;
    private String vin;
    /**
     * A plain long the caller sets; nothing here updates it when other fields change.
     */
    private long lastUpdated;

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return this.model;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public void setId(long localId) {
        this.carId = localId;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    @Override
    public long getId() {
        return this.carId;
    }

    public String getMake() {
        return this.make;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return this.vin;
    }
}
