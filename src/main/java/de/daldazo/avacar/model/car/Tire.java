/*
 * Models one tire set of a vehicle: its type, mileage, model and manufacturer, its manufacturing
 * and change dates, a photo as raw bytes, a push reminder value, its mounted state and a server
 * id. The tire type links the set to its vehicle. getDrawableResId compares it with the selected
 * car's current type from CarProfileManager, matchesVehicleTireType compares it with the vehicle
 * loaded by vehicleId through VehicleDao, and applyToVehicle writes it onto that vehicle. The
 * nested TireType enum supplies each type's name string and its normal and active drawables.
 */
package de.daldazo.avacar.model.car;

import cz.skodaauto.connectlite.R;

import java.util.Arrays;

import de.daldazo.avacar.persistence.IdentifiableEntity;
import app.core.CarProfileManager;
import app.core.IBackupable;
import app.core.VehicleDao;

public class Tire implements IdentifiableEntity, IBackupable {

    private long id;

    /**
     * Starts at -1 until setVehicleId is called; the VehicleDao lookups below use this value.
     */
    private long vehicleId = -1;

    private TireType tireType;

    private double mileage;

    private String model;

    private long manufacturingDate = -1;

    private long remoteId = -1;

    private String manufacturer;

    private byte[] tirePhoto;

    private long tireChangeDate;

    private long reminderForPush;

    private boolean mounted = false;

    public Tire() {
    }

    @Override
    public long getId() {
        return id;
    }

    public long getTireChangeDate() {
        return tireChangeDate;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public TireType getTireType() {
        return tireType;
    }

    public double getMileage() {
        return mileage;
    }

    public long getManufacturingDate() {
        return manufacturingDate;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public byte[] getTirePhoto() {
        return tirePhoto;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public long getRemoteId() {
        return this.remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setTireType(TireType tireType) {
        this.tireType = tireType;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setManufacturingDate(long manufacturingDate) {
        this.manufacturingDate = manufacturingDate;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setTirePhoto(byte[] tirePhoto) {
        this.tirePhoto = tirePhoto;
    }

    public void setTireChangeDate(long tireChangeDate) {
        this.tireChangeDate = tireChangeDate;
    }

    public void setReminderForPush(long reminderForPush) {
        this.reminderForPush = reminderForPush;
    }

    public long getReminderForPush() {
        return reminderForPush;
    }

    public long getRemainingTime() {
        // This is the plain difference of the two stored values. For example, a change date of
        // 1000 and a reminder of 200 give 800, and the result is negative when the reminder is
        // later.
        return tireChangeDate - reminderForPush;
    }

    // The selected car's current tire type gets the active drawable, any other the normal one.
    public int getDrawableResId() {
        // The selected car's getListener holds that car's current tire type.
        TireType currentTyreType = CarProfileManager
                .getInstance()
                .getSelectedCar()
                .getListener();

        // Comparing with == is enough for enum constants, and a null current type falls through to
        // the normal drawable.
        if (currentTyreType != null && this.getTireType() == currentTyreType) {
            return this.getTireType().getActiveDrawableId();
        }
        // tireType must be set, otherwise getTireType() here throws a NullPointerException.
        return this.getTireType().getNormalDrawableId();
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isMounted() {
        return mounted;
    }

    public void setMounted(boolean mounted) {
        this.mounted = mounted;
    }

    public void applyToVehicle(boolean applyToVehicle) {
        // Does nothing when the flag is false or when no vehicle exists for vehicleId.
        if (applyToVehicle) {
            CarData car = VehicleDao.getVehicleDao().getVehicleById(vehicleId);
            if (car != null) {
                car.setListener(getTireType());
                VehicleDao.getVehicleDao().deleteVehicle(car);
            }
        }
    }

    public boolean matchesVehicleTireType() {
        CarData car = VehicleDao.getVehicleDao().getVehicleById(vehicleId);
        // A missing vehicle gives false instead of a comparison.
        if (car == null) {
            return false;
        }
        return car.getListener() == tireType;
    }

    @Override
    public String toString() {
        // model, remoteId and mounted are not printed; the photo bytes are printed in full, or as
        // null when there is no photo.
        return "Tire{" +
                "id=" + id +
                ", vehicleId=" + vehicleId +
                ", tireType=" + tireType +
                ", mileage=" + mileage +
                ", manufacturingDate=" + manufacturingDate +
                ", manufacturer='" + manufacturer + '\'' +
                ", tirePhoto=" + Arrays.toString(tirePhoto) +
                ", tireChangeDate=" + tireChangeDate +
                ", reminderForPush=" + reminderForPush +
                '}';
    }

    /**
     * Each constant bundles a display-name string resource with a normal and an active drawable
     * resource, in that constructor order.
     */
    public enum TireType {

        SUMMER(R.string.tires_summer_tires, R.drawable.tyres_summer_normal, R.drawable.tyres_summer_selected),
        WINTER(R.string.tires_winter_tires, R.drawable.tyres_winter_normal, R.drawable.tyres_winter_selected),
        All_SEASON(R.string.tires_all_season_tires, R.drawable.tyres_year_normal, R.drawable.tyres_year_selected),
        NORDICS(R.string.tires_nordics_tires, R.drawable.tyres_nordics_normal, R.drawable.tyres_nordics_selected);

        private int nameId;
        private int normalDrawableId;
        private int activeDrawableId;

        TireType(int nameId, int normalDrawableId, int activeDrawableId) {
            this.nameId = nameId;
            this.normalDrawableId = normalDrawableId;
            this.activeDrawableId = activeDrawableId;
        }

        public int getNameResId() {
            return nameId;
        }

        public int getNormalDrawableId() {
            return normalDrawableId;
        }

        public int getActiveDrawableId() {
            return activeDrawableId;
        }
    }
}
