/*
 * Carries descriptive vehicle data: VIN, model, engine, fuel and transmission details, power,
 * capacity, torque, colours, several dates and dealer references. It is keyed by a local carport
 * id and also holds a vehicle id. Its only members are accessors and a multi-line toString. Most
 * numeric fields start at -1, which lets a reader tell an unset value from a stored zero.
 * registrationDate and vehicleId have no initializer and start at 0.
 */
package de.daldazo.avacar.model.car;

import de.daldazo.avacar.persistence.IdentifiableEntity;

public class CarportData implements IdentifiableEntity {
    private long carportId;
    private String vin;
    private String model;
    private String modelYear;
    private String engineType;
    private String fuelType;
    private String transmissionType;
    private String engine;
    /**
     * The two power fields are independent: setPowerHp does not derive powerKw or the reverse, so
     * both must be set for the pair to agree.
     */
    private int powerHp = -1;
    private int powerKw = -1;
    /**
     * The capacities are likewise stored separately. A 1998 ccs engine needs both
     * setCubicCapacityCcs(1998) and setCubicCapacityLtr(2.0); neither setter fills the other
     * field.
     */
    private int cubicCapacityCcs = -1;
    private double cubicCapacityLtr = -1;
    private int cylinderCount = -1;
    private int torque = -1;
    /**
     * Warranty and delivery dates start at -1, but registrationDate has no initializer and reads 0
     * when unset. A check for -1 therefore works only on the first two.
     */
    private long warrantyDate = -1;
    private long deliveryDate = -1;
    private long registrationDate;
    private String colorInside;
    private String colorOutside;
    private String subsequentChanges;
    /**
     * Defaults to 0, and nothing in this class checks it against any stored vehicle.
     */
    private long vehicleId;
    private String kvpsId;
    private String dealer;
    private String bodyType;

    public String getEngineType() {
        return engineType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getSubsequentChanges() {
        return subsequentChanges;
    }

    public long getDeliveryDate() {
        return deliveryDate;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getVin() {
        return vin;
    }

    public String getModel() {
        return model;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getColorOutside() {
        return colorOutside;
    }

    public void setColorOutside(String colorOutside) {
        this.colorOutside = colorOutside;
    }

    public void setCylinderCount(int cylinderCount) {
        this.cylinderCount = cylinderCount;
    }

    public void setDeliveryDate(long deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public long getRegistrationDate() {
        return registrationDate;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public int getTorque() {
        return torque;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setSubsequentChanges(String subsequentChanges) {
        this.subsequentChanges = subsequentChanges;
    }

    public String getModelYear() {
        return modelYear;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public int getPowerKw() {
        return powerKw;
    }

    public int getCubicCapacityCcs() {
        return cubicCapacityCcs;
    }

    public void setPowerHp(int powerHp) {
        this.powerHp = powerHp;
    }

    public void setRegistrationDate(long registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public String getColorInside() {
        return colorInside;
    }

    public void setColorInside(String colorInside) {
        this.colorInside = colorInside;
    }

    public void setCubicCapacityLtr(double cubicCapacityLtr) {
        this.cubicCapacityLtr = cubicCapacityLtr;
    }

    public void setCubicCapacityCcs(int cubicCapacityCcs) {
        this.cubicCapacityCcs = cubicCapacityCcs;
    }

    /**
     * setId and getId read and write only carportId, never vehicleId, so the id seen through the
     * interface is the carport id.
     */
    @Override
    public void setId(long id) {
        this.carportId = id;
    }

    public String getDealer() {
        return dealer;
    }

    public void setKvpsId(String kvpsId) {
        this.kvpsId = kvpsId;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    public String getKvpsId() {
        return kvpsId;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public double getCubicCapacityLtr() {
        return cubicCapacityLtr;
    }

    public void setPowerKw(int powerKw) {
        this.powerKw = powerKw;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public int getCylinderCount() {
        return cylinderCount;
    }

    public void setTorque(int torque) {
        this.torque = torque;
    }

    public void setWarrantyDate(long warrantyDate) {
        this.warrantyDate = warrantyDate;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public long getWarrantyDate() {
        return warrantyDate;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public int getPowerHp() {
        return powerHp;
    }

    @Override
    public long getId() {
        return carportId;
    }

    /**
     * Each field after the id starts on a new line, and string fields are wrapped in single
     * quotes. registrationDate, dealer and bodyType are not part of the output.
     */
    @Override
    public String toString() {
        return "CarportData{" +
                "id=" + carportId +
                "\n, vin='" + vin + '\'' +
                "\n, model='" + model + '\'' +
                "\n, modelYear='" + modelYear + '\'' +
                "\n, engineType='" + engineType + '\'' +
                "\n, fuelType='" + fuelType + '\'' +
                "\n, transmissionType='" + transmissionType + '\'' +
                "\n, engine='" + engine + '\'' +
                "\n, powerHp=" + powerHp +
                "\n, powerKw=" + powerKw +
                "\n, cubicCapacityCcs=" + cubicCapacityCcs +
                "\n, cubicCapacityLtr=" + cubicCapacityLtr +
                "\n, cylinderCount=" + cylinderCount +
                "\n, torque=" + torque +
                "\n, warrantyDate=" + warrantyDate +
                "\n, deliveryDate=" + deliveryDate +
                "\n, colorInside='" + colorInside + '\'' +
                "\n, colorOutside='" + colorOutside + '\'' +
                "\n, subsequentChanges='" + subsequentChanges + '\'' +
                "\n, vehicleId=" + vehicleId +
                "\n, kvpsId='" + kvpsId + '\'' +
                '}';
    }
}
