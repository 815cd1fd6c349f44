/*
 * CarData is a mutable record of one vehicle, with its identity, names, image bytes, enum-typed
 * model and fuel kind, and many numeric readings that use -1 or Integer.MIN_VALUE to mean "not
 * set". Most members are plain accessors. A few getters derive a value: a selector int picks the
 * stored magnitude as is (2) or negated (3), and any other selector falls back to a stored value
 * or to the difference of two range fields. Per-car boolean flags live in AppSettings under keys
 * prefixed with the car id, and identity for equals and hashCode rests on the id plus the model
 * and display names. Two nested enums map integer codes to fuel kinds and vehicle platforms.
 */
package de.daldazo.avacar.model.car;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.persistence.IdentifiableEntity;
import de.daldazo.avacar.settings.AppSettings;

import app.core.HasId;
import app.core.UnitFormatter;

/**
 * Acts as both a persisted entity and an id holder; the local id lives in carId while the server
 * id shares the lastUpdated field.
 */
public class CarData implements IdentifiableEntity, HasId {
    private GuideInform vehicleInfo;
    private Threshold dataSource;
    private byte[] imageBytes;
    private Setting engineSpec;
    private String vin;
    /**
     * Local id returned by getId; it also prefixes every per-car settings key and takes part in
     * equals and hashCode.
     */
    private long carId;
    private long timestamp;
    /**
     * String fields start as empty strings so equals, hashCode and the isEmpty checks work without
     * null checks, as long as no setter is handed null.
     */
    private String modelName = "";
    private String displayName = "";
    /**
     * Numeric fields defaulting to -1 or -1.0 mean "not set"; the range getters test for a
     * negative value before they subtract.
     */
    private long lastSync = -1L;
    private String nickname = "";
    private String make = "";
    private double mileage = -1.0;
    private long startTime = -1L;
    private double fuelLevel = -1.0;
    private long reportTime = -1L;
    private long createdAt = -1L;
    private long distance = -1L;
    /**
     * Defaults to Integer.MIN_VALUE, the same value getTemperature returns for an invalid reading,
     * so an unset record reports that value.
     */
    private double rawTemperature = Integer.MIN_VALUE;
    private long interval = -1L;
    private double voltage = Integer.MIN_VALUE;
    private long lastRead = -1L;
    private double power = -1.0;
    private long duration = -1L;
    private double speed = -1.0;
    private long expiry = -1L;
    private long pollInterval = -1L;
    private long startDate = -1L;
    private double pressure = -1.0;
    private long chunkSize = -1L;
    private String notes = "";
    private boolean tracked = false;
    private boolean locked = false;
    private boolean online = false;
    private boolean archived = false;
    private int gearCount = 0;
    private int seatCount = 0;
    private Tire.TireType listener = null;
    private double minValue = -1.0;
    private double rangeEnd = -1.0;
    private double rangeMax = -1.0;
    private double rangeMin = -1.0;
    private double distanceKm = 0.0;
    /**
     * A negative value means no error; setMileage sets it to 0 for an uneven mileage, which makes
     * isMileageValid false.
     */
    private int errorCode = -1;
    private double reading = -1.0;
    private boolean active = false;
    private boolean enabled = false;
    private boolean visible = false;
    /**
     * Starts true, unlike the other boolean flags, which all start false.
     */
    private boolean ready = true;
    /**
     * Also serves as the server id through getServerId and setServerId, so setLastUpdated and
     * setServerId overwrite each other.
     */
    private long lastUpdated = -1L;
    private double offset = -1.0;
    private double scale = -1.0;
    private boolean connected = false;
    private boolean paired = false;
    /**
     * The -1 defaults of these selector and raw ints fail the "greater than 1" and "non-negative"
     * tests in the derived getters, so an unset record always takes the fallback branch.
     */
    private int sign = -1;
    private int rawValue = -1;
    private int rawType = -1;
    private int engineType = -1;
    private int rawAltitude = -1;
    private int mode = -1;
    private int status = -1;
    private int count = -1;
    private int code = -1;
    private int level = -1;
    /**
     * Both enum fields start non-null, but their setters accept null; isFuelUnknown and
     * isModelUnknown treat null like UNKNOWN.
     */
    private FuelType fuelType = FuelType.UNKNOWN;
    private VehicleModel model = VehicleModel.UNKNOWN;

    public Threshold getDataSource() {
        return dataSource;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setRawValue(int rawValue) {
        this.rawValue = rawValue;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isModelPq() {
        return this.model == VehicleModel.PQ;
    }

    /**
     * Null-safe: null and "" both count as no notes.
     */
    public boolean hasNotes() {
        return notes != null && !notes.isEmpty();
    }

    public String getNotes() {
        return notes;
    }

    public VehicleModel getModel() {
        return model;
    }

    public void setFuelLevel(double levelL) {
        this.fuelLevel = levelL;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setReportTime(long ts) {
        this.reportTime = ts;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setVisible(boolean v) {
        this.visible = v;
    }

    public int getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }

    /** The licence plate (column licenceplate), kept as the nickname. */
    public String getLicencePlate() {
        return getNickname();
    }

    public boolean isOnline() {
        return online;
    }

    public double getTemperature() {
        // engineType picks the source: 2 returns rawAltitude, 3 returns it negated, and any other
        // value, or a negative rawAltitude, falls through to rawTemperature. Example: engineType 3
        // and rawAltitude 15 give -15.0, while engineType 1 with rawTemperature 21.5 gives 21.5.
        int scale = this.engineType;
        if (scale > 1) {
            int altitude = this.rawAltitude;
            if (altitude >= 0) {
                if (scale == 2) {
                    return altitude;
                }
                if (scale == 3) {
                    return -altitude;
                }
            }
        }
        // raw values from 1825 upwards are treated as invalid
        return this.rawTemperature >= 1825.0 ? Integer.MIN_VALUE : this.rawTemperature;
    }

    public long getDuration() {
        return duration;
    }

    public void setMinValue(double v) {
        this.minValue = v;
    }

    public void setStartDate(long sd) {
        this.startDate = sd;
    }

    public boolean isModelUnknown() {
        // A null model counts as unknown, so this never throws.
        return this.model == null || this.model == VehicleModel.UNKNOWN;
    }

    public boolean isActive() {
        // True if either flag is set; setActive sets both, setRunning only active, setEnabled only
        // enabled.
        return active || enabled;
    }

    public int getCode() {
        return code;
    }

    public int getSign() {
        return sign;
    }

    public double getRangeMax() {
        return rangeMax;
    }

    public String getModelName() {
        return modelName;
    }

    public Bitmap getImage() {
        // Decodes a new Bitmap on every call; BitmapFactory returns null if the bytes cannot be
        // decoded, and no bytes at all also give null.
        if (imageBytes != null) {
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }
        return null;
    }

    public boolean isMileageValid() {
        // Valid only when the mileage is non-negative, a whole multiple of 10, and no error code
        // has been set.
        if (mileage < 0)
            return false;
        // Example: 12340.0 passes, 12345.0 leaves remainder 5 and fails; the default -1.0 already
        // failed the check above.
        if (this.mileage % 10 != 0)
            return false;
        return errorCode < 0;
    }

    public GuideInform getVehicleInfo() {
        return vehicleInfo;
    }

    public boolean isArchived() {
        return this.archived;
    }

    public long getExpiry() {
        return expiry;
    }

    public boolean isMqbFamily() {
        // Counts four platforms; getFamilyName names only MQBA0 and MQBAB as MQB.
        return this.model == VehicleModel.MQBA0 || this.model == VehicleModel.MQBAB ||
                this.model == VehicleModel.MQB37W || this.model == VehicleModel.MQB37W001;
    }

    public int getEngineType() {
        return engineType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getRawTemperature() {
        return rawTemperature;
    }

    public double getPower() {
        return power;
    }

    public void setVoltage(double v) {
        this.voltage = v;
    }

    public void setRawType(int rawType) {
        this.rawType = rawType;
    }

    public void setPollInterval(long pollInterval) {
        this.pollInterval = pollInterval;
    }

    public double getScale() {
        return scale;
    }

    public void setPressure(double p) {
        this.pressure = p;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public void setLastUpdated(long u) {
        this.lastUpdated = u;
    }

    public void setNotes(String n) {
        this.notes = n;
    }

    public void setPaired(boolean p) {
        this.paired = p;
    }

    public int getCount() {
        return count;
    }

    public String getMake() {
        return make;
    }

    public double getVoltage() {
        return voltage;
    }

    public int getRawAltitude() {
        return rawAltitude;
    }

    public int getSignedCount() {
        // mode picks the branch: 2 returns the count, 3 returns it negated, and only when status
        // and count are both non-negative.
        if (this.mode > 1 && this.status >= 0) {
            final int count = this.count;
            if (count >= 0) {
                int n = count;
                // A status of 1 converts the count through UnitFormatter.toMiles and truncates the
                // result to int.
                if (this.status == 1) {
                    n = (int) UnitFormatter.toMiles(count);
                }
                final int mode = this.mode;
                if (mode == 2) {
                    return n;
                }
                if (mode == 3) {
                    return -n;
                }
            }
        }
        // Fallback when mode is not 2 or 3: rangeMin minus rangeEnd, truncated toward zero, or
        // Integer.MIN_VALUE if either is negative. Example: 500.0 and 120.7 give 379.
        return (this.rangeMin < 0.0 || this.rangeEnd < 0.0) ? Integer.MIN_VALUE : ((int) (this.rangeMin - this.rangeEnd));
    }

    public long getInterval() {
        return interval;
    }

    public int getGearCount() {
        return gearCount;
    }

    public void setRangeEnd(double r) {
        this.rangeEnd = r;
    }

    public void setSign(int s) {
        this.sign = s;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setReady(boolean r) {
        this.ready = r;
    }

    public double getSignedVoltage() {
        // Uses the same selector scheme with sign as selector, rawType as the unit flag (1
        // converts through UnitFormatter.toMiles) and rawValue as magnitude; sign 2 returns it,
        // sign 3 negates it.
        if (this.sign > 1 && this.rawType >= 0 && this.rawValue >= 0) {
            int magnitude = this.rawValue;
            if (this.rawType == 1) {
                magnitude = (int) UnitFormatter.toMiles(magnitude);
            }
            final int n = this.sign;
            if (n == 2) {
                return magnitude;
            }
            if (n == 3) {
                return -magnitude;
            }
        }
        if (this.rawTemperature >= 1825.0) {
            return Integer.MIN_VALUE;
        }
        // Reached when the selector branch does not apply, so the stored voltage,
        // Integer.MIN_VALUE by default, is returned.
        return voltage;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getVin() {
        return vin;
    }

    public long getReportTime() {
        return reportTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public void setMileage(double km) {
        this.mileage = km;
        // Marks an uneven mileage by moving errorCode from "none" to 0. Example: 12345.0 sets 0,
        // so isMileageValid turns false. A later round value does not reset it; only setErrorCode
        // with a negative value does.
        if (errorCode < 0 && this.mileage % 10 != 0) {
            this.errorCode = 0;
        }
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public void setLastRead(long lastRead) {
        this.lastRead = lastRead;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public double getRangeMin() {
        return rangeMin;
    }

    public long getStartDate() {
        return startDate;
    }

    public boolean isFuelUnknown() {
        return this.fuelType == null || this.fuelType == FuelType.UNKNOWN;
    }

    public int getMode() {
        return mode;
    }

    public int getRangeSpan() {
        // The local named level holds code as the selector: 2 returns the level field, 3 returns
        // it negated, and both need a non-negative level.
        int level = this.code;
        if (level > 1 && this.level >= 0) {
            if (level == 2) {
                return this.level;
            }
            if (level == 3) {
                level = this.level;
                return -level;
            }
        }
        // Fallback is rangeMax minus minValue, truncated toward zero, or Integer.MIN_VALUE when
        // either is negative. Example: rangeMax 300.0 and minValue 45.5 give 254.
        return (this.minValue < 0.0 || this.rangeMax < 0.0) ? Integer.MIN_VALUE : ((int) (this.rangeMax - this.minValue));
    }

    public void setReading(double reading) {
        this.reading = reading;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getPollInterval() {
        return pollInterval;
    }

    public double getFuelLevel() {
        return fuelLevel;
    }

    public boolean isTracked() {
        return tracked;
    }

    public int getRawValue() {
        return rawValue;
    }

    public boolean isRunning() {
        return active;
    }

    public boolean isLongRange() {
        // Threshold is inclusive: 20.0 counts as long range; the default 0.0 does not.
        return distanceKm >= 20;
    }

    public boolean isPaired() {
        return this.paired;
    }

    public double getDistanceKm() {
        return distanceKm;
    }

    public Tire.TireType getListener() {
        return listener;
    }

    public double getPressure() {
        return pressure;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setChunkSize(long chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setNickname(String nick) {
        this.nickname = nick;
    }

    public void setActive(boolean active) {
        // Keeps both flags in step, unlike setRunning and setEnabled, which each change only one.
        this.active = active;
        this.enabled = active;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    /** The vehicle row keeps the backend's id of the car in lastUpdated (column server_id). */
    @Override
    public long getServerId() {
        return lastUpdated;
    }

    @Override
    public void setServerId(long serverId) {
        // Writes the same field as setLastUpdated, so both setters share one value.
        this.lastUpdated = serverId;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setGearCount(int gearCount) {
        this.gearCount = gearCount;
    }

    @Override
    public void setId(long id) {
        this.carId = id;
    }

    public void setFuelType(FuelType fuelType) {
        this.fuelType = fuelType;
    }

    public void setModel(VehicleModel model) {
        this.model = model;
    }

    public void setVehicleInfo(GuideInform info) {
        this.vehicleInfo = info;
    }

    public void setEngineSpec(Setting engineSpec) {
        this.engineSpec = engineSpec;
    }

    public void setDataSource(Threshold dataSource) {
        this.dataSource = dataSource;
    }

    public void setListener(Tire.TireType listener) {
        this.listener = listener;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    // the per-car flag falls back to the global flag of the same key
    public boolean loadSetting(String key) {
        // The global value under the bare key, true when absent, is only the default for the
        // per-car lookup.
        boolean defaultA = AppSettings.INSTANCE.getBoolean(key, true);
        final StringBuilder sb = new StringBuilder();
        // The per-car key is the car id, an underscore and the key. Example: carId 7 and key
        // "alerts" give "7_alerts". The key is built from whatever carId holds at call time.
        sb.append(this.carId);
        sb.append("_");
        sb.append(key);
        return AppSettings.INSTANCE.getBoolean(sb.toString(), defaultA);
    }

    public void saveSetting(String key, boolean value) {
        // Writes only the per-car key and never the global one, so other cars still fall back to
        // the global value.
        final StringBuilder sb = new StringBuilder();
        sb.append(this.carId);
        sb.append("_");
        sb.append(key);
        AppSettings.INSTANCE.setFlag(sb.toString(), value);
    }

    public double getMileage() {
        return mileage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses an exact class comparison, so a subclass instance is never equal to a CarData.
        if (o == null || CarData.class != o.getClass()) {
            return false;
        }
        CarData other = (CarData) o;
        // Only carId, modelName and displayName decide equality; every reading and flag is
        // ignored. Both names must be non-null for these calls to work.
        if (this.carId != other.carId) {
            return false;
        }
        if (!modelName.equals(other.modelName)) {
            return false;
        }
        return displayName.equals(other.displayName);
    }

    public int getRawType() {
        return rawType;
    }

    @Override
    public long getId() {
        return carId;
    }

    public boolean hasVin() {
        return vin != null && !vin.isEmpty();
    }

    public long getDistance() {
        return distance;
    }

    public void setRangeMax(double rangeMax) {
        this.rangeMax = rangeMax;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreatedAt(long ts) {
        this.createdAt = ts;
    }

    public void setModelName(final String modelName) {
        this.modelName = modelName;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean hasModelName() {
        return !TextUtils.isEmpty(modelName);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals; carId is folded to 32 bits by XOR of its two
        // halves, then 31 is used as multiplier, so equal objects hash alike.
        return ((int) (carId ^ (carId >>> 32)) * 31 + modelName.hashCode()) * 31 + displayName.hashCode();
    }

    public double getSpeed() {
        return speed;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isLocked() {
        return locked;
    }

    public double getMinValue() {
        return minValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public FuelType getFuelType() {
        return fuelType;
    }

    public double getOffset() {
        return offset;
    }

    public void setRawTemperature(double temp) {
        this.rawTemperature = temp;
    }

    public void setRawAltitude(int alt) {
        this.rawAltitude = alt;
    }

    public long getChunkSize() {
        return chunkSize;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setRunning(boolean running) {
        // Sets only active, leaving enabled as it was, so isActive may stay true after
        // setRunning(false).
        this.active = running;
    }

    public int getLevel() {
        return level;
    }

    public boolean isElectric() {
        // True only for ELECTRIC; hybrid and bi-fuel electric kinds return false.
        return fuelType != null && fuelType == FuelType.ELECTRIC;
    }

    public double getRangeEnd() {
        return rangeEnd;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDistanceKm(double km) {
        this.distanceKm = km;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDisplayName(String n) {
        this.displayName = n;
    }

    public void setEnabled(boolean e) {
        this.enabled = e;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public boolean isVisible() {
        return visible;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Setting getEngineSpec() {
        return engineSpec;
    }

    public void setRangeMin(double rangeMin) {
        this.rangeMin = rangeMin;
    }

    public void setErrorCode(int code) {
        this.errorCode = code;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setTracked(boolean tracked) {
        this.tracked = tracked;
    }

    public long getLastRead() {
        return lastRead;
    }

    public String getDisplayNameOrDefault() {
        // An empty display name triggers a fallback: a database lookup of this car's carport, then
        // a formatted string with its model, or the generic vehicle string when no carport or
        // model is found. A non-empty name is returned unchanged with no lookup.
        if (displayName.isEmpty()) {
            String appString = AvaCarApp.getInstance()
                    .getString(R.string.my_volkswagen_model);
            CarportData carport = AvaCarDatabase.getInstance().getCarportDao().findCarport(this);
            if (carport != null && carport.getModel() != null && !carport.getModel().isEmpty()) {
                return String.format(appString, carport.getModel());
            }
            return AvaCarApp.getInstance().getString(R.string.my_vehicle);
        }
        return displayName;
    }

    public double getReading() {
        return reading;
    }

    public long getLastSync() {
        return lastSync;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Each constant carries an int code; the codes run 0 to 29 in declaration order.
     */
    public enum FuelType {
        UNKNOWN(0),
        GASOLINE(1),
        METHANOL(2),
        ETHANOL(3),
        DIESEL(4),
        LPG(5),
        CNG(6),
        PROPANE(7),
        ELECTRIC(8),
        BI_FUEL_GASOLINE(9),
        BI_FUEL_METHANOL(10),
        BI_FUEL_ETHANOL(11),
        BI_FUEL_LPG(12),
        BI_FUEL_CNG(13),
        BI_FUEL_PROPANE(14),
        BI_FUEL_ELECTRIC(15),
        BI_FUEL_ELECTRIC_COMBUSTION(16),
        HYBRID_GASOLINE(17),
        HYBRID_ETHANOL(18),
        HYBRID_DIESEL(19),
        HYBRID_BATTERIE(20),
        HYBRID_BATTERIE_COMBUSTION(21),
        HYBRID_REGENERATION(22),
        BI_FUEL_DIESEL_DO_NOT_USE(23),
        NATURAL_GAS(24),
        BI_FUEL_NATURAL_GAS(25),
        BI_FUEL_DIESEL(26),
        NATURAL_GAS_COMPRESSED(27),
        DUAL_FUEL_DIESEL_CNG(28),
        DUAL_FUEL_DIESEL_NG(29);

        private int value;

        FuelType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over all constants; any code with no match, such as -1 or 30, maps to
         * UNKNOWN and never to null.
         */
        public static FuelType fromValue(int code) {
            for (FuelType val : FuelType.values()) {
                if (val.getValue() == code) return val;
            }
            return UNKNOWN;
        }
    }

    /**
     * Each platform carries two codes: a positive id and a negative url code, with UNKNOWN using 0
     * for both.
     */
    public enum VehicleModel {
        UNKNOWN(0, 0),
        MQBAB(1, -58),
        MQBA0(2, -59),
        PQ(3, -60),
        CRAFTER(4, -61),
        VW526(5, -62),
        KWP2000(6, -57),
        AU65X(7, -65),
        AU49X(8, -64),
        AU21X(9, -63),
        MQB37W(10, -66),
        MQB37W001(11, -67);

        public static final String MODEL_MQB = "MQB";
        public static final String MODEL_PQ = "PQ";

        private final int id;
        private final int url;

        VehicleModel(int id, int urlCode) {
            this.id = id;
            this.url = urlCode;
        }

        /**
         * Matches on the url code; unmatched values give UNKNOWN. Example: -60 gives PQ and -1
         * gives UNKNOWN.
         */
        public static VehicleModel fromUrlCode(int value) {
            for (VehicleModel val : VehicleModel.values()) {
                if (val.getUrlCode() == value) return val;
            }
            return UNKNOWN;
        }

        /**
         * Matches on the id through getId2; unmatched values give UNKNOWN. Example: 10 gives
         * MQB37W.
         */
        public static VehicleModel fromId(int value) {
            for (VehicleModel val : VehicleModel.values()) {
                if (val.getId2() == value) return val;
            }
            return UNKNOWN;
        }

        public int getId2() {
            return this.id;
        }

        public int getUrlCode() {
            return this.url;
        }

        /**
         * Only MQBA0 and MQBAB map to MODEL_MQB and only PQ to MODEL_PQ; every other constant,
         * MQB37W and MQB37W001 among them, gets the localized unknown string from the app
         * resources.
         */
        public String getFamilyName() {
            return (this == MQBA0 || this == MQBAB)
                    ? MODEL_MQB
                    : (this == PQ)
                    ? MODEL_PQ
                    : AvaCarApp.getInstance().getString(R.string.unknown);
        }
    }

}
