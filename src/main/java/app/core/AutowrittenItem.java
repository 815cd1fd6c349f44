/*
 * Holds one refuelling record as plain mutable fields, each with a getter and a setter; no method
 * validates, converts or derives a value, so every number comes back exactly as it was set. Until
 * a setter runs, numbers read as 0, booleans as false and strings as null. The id pair comes from
 * HasId, so code that works with HasId can read and assign ids without knowing this type.
 * Instances are not synchronised, so sharing one across threads needs coordination outside this
 * class.
 */
package app.core;

/**
 * A refuelling stop of a vehicle, detected from the fuel level or entered by the user: the amount,
 * the price, the odometer and the place, and the service values read at that moment. Rows of the
 * refuel_stop table.
 */
public class AutowrittenItem implements HasId {
    /**
     * Both ids start at 0 and are set independently; nothing in this class keeps them in step.
     */
    private long id;
    private long serverId;
    /**
     * No value is generated here; the uuid stays null until setUuid is called.
     */
    private String uuid;
    private long vehicleId;
    private double fuelState;
    /**
     * Stored as a raw long; this class fixes no unit or time zone for it.
     */
    private long timestamp;
    private double odometerState;
    private double kilometer;
    private double addedLiter;
    private double payment;
    private String shopName;
    /**
     * The stop's own coordinates and the shop's coordinates below are separate pairs; neither is
     * copied from the other, and no range check applies to any of them.
     */
    private double latitude;
    private double longitude;
    private double shopLatitude;
    private double shopLongitude;
    private String shopAddress;
    private boolean active;
    private boolean shouldReload;
    /**
     * The two consumption values are kept side by side and set separately; the class neither
     * compares nor averages them.
     */
    private double averageConsumption;
    private String adapterName;
    /**
     * Kept as a bare int with no range check or named constants in this class.
     */
    private int gpsStatus;
    private double nextServiceTime;
    private double nextServiceDistance;
    private double oilChangeTime;
    private double oilChangeDistance;
    private double averageConsumptionDongle;
    private boolean hasBeenShown;
    private boolean detected;

    /**
     * These HasId overrides only read and write the fields; nothing checks that an id is positive
     * or unique.
     */
    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    @Override
    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public double getFuelState() {
        return fuelState;
    }

    public void setFuelState(double fuelState) {
        this.fuelState = fuelState;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getOdometerState() {
        return odometerState;
    }

    public void setOdometerState(double odometerState) {
        this.odometerState = odometerState;
    }

    public double getKilometer() {
        return kilometer;
    }

    public void setKilometer(double kilometer) {
        this.kilometer = kilometer;
    }

    public double getAddedLiter() {
        return addedLiter;
    }

    public void setAddedLiter(double addedLiter) {
        this.addedLiter = addedLiter;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getShopLatitude() {
        return shopLatitude;
    }

    public void setShopLatitude(double shopLatitude) {
        this.shopLatitude = shopLatitude;
    }

    public double getShopLongitude() {
        return shopLongitude;
    }

    public void setShopLongitude(double shopLongitude) {
        this.shopLongitude = shopLongitude;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * This accessor and hasBeenShown drop the get/is prefix, so JavaBeans introspection does not
     * list shouldReload or hasBeenShown as readable properties.
     */
    public boolean shouldReload() {
        return shouldReload;
    }

    public void setShouldReload(boolean shouldReload) {
        this.shouldReload = shouldReload;
    }

    public double getAverageConsumption() {
        return averageConsumption;
    }

    public void setAverageConsumption(double averageConsumption) {
        this.averageConsumption = averageConsumption;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public int getGpsStatus() {
        return gpsStatus;
    }

    public void setGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public double getNextServiceTime() {
        return nextServiceTime;
    }

    public void setNextServiceTime(double nextServiceTime) {
        this.nextServiceTime = nextServiceTime;
    }

    public double getNextServiceDistance() {
        return nextServiceDistance;
    }

    public void setNextServiceDistance(double nextServiceDistance) {
        this.nextServiceDistance = nextServiceDistance;
    }

    public double getOilChangeTime() {
        return oilChangeTime;
    }

    public void setOilChangeTime(double oilChangeTime) {
        this.oilChangeTime = oilChangeTime;
    }

    public double getOilChangeDistance() {
        return oilChangeDistance;
    }

    public void setOilChangeDistance(double oilChangeDistance) {
        this.oilChangeDistance = oilChangeDistance;
    }

    public double getAverageConsumptionDongle() {
        return averageConsumptionDongle;
    }

    public void setAverageConsumptionDongle(double averageConsumptionDongle) {
        this.averageConsumptionDongle = averageConsumptionDongle;
    }

    public boolean hasBeenShown() {
        return hasBeenShown;
    }

    public void setHasBeenShown(boolean hasBeenShown) {
        this.hasBeenShown = hasBeenShown;
    }

    public boolean isDetected() {
        return detected;
    }

    /**
     * Only stores the flag; setting it does not touch active, hasBeenShown or any other field.
     */
    public void setDetected(boolean detected) {
        this.detected = detected;
    }
}
