package app.core;

import com.mivanix.datlib.DataElement;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.GuideInform;
import de.daldazo.avacar.model.car.Setting;
import de.daldazo.avacar.model.car.Threshold;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The vehicle a row belongs to is stored as the vehicle's row id.
 */
public final class VehicleIdConverter {

    private VehicleIdConverter() {
    }

    public static long toVehicleId(CarData vehicle) {
        return vehicle.getId();
    }

    public static long toId(CarData vehicle) {
        return vehicle.getId();
    }

    public static long toValue(CarData vehicle) {
        return vehicle.getId();
    }

    public static long toDatabaseValue(CarData vehicle) {
        return vehicle.getId();
    }

    /** The stored vehicle with that row id, null when there is none. */
    public static CarData toCarData(long vehicleId) {
        return AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(vehicleId);
    }

    /**
     * The stored row of an indicator: the vehicle goes in the icon, the group url in the level
     * (column url) and the element url in the priority (column attribute_url), as WarningDao
     * writes them.
     */
    public static Warning toWarning(IndicatorElement element, CarData vehicle, long timestamp) {
        Warning warning = new Warning();
        warning.setName(element.getName());
        warning.setValue(element.getBooleanValue());
        warning.setLastUpdate(timestamp);
        warning.setLevel(element.getGroupUrl());
        warning.setPriority(element.getUrl());
        warning.setIcon(vehicle);
        return warning;
    }

    /** The indicator of a stored row, the reverse of toWarning; a stored state is a known value (state 0, OK). */
    public static IndicatorElement toIndicatorElement(Warning warning) {
        return new IndicatorElement(warning.getLevel(), warning.getPriority(), Boolean.valueOf(warning.isValue()), DataElement.ACTIVITY, DataElement.STATE_OK, "");
    }

    public static List<IndicatorElement> toIndicatorElements(List<Warning> warnings) {
        List<IndicatorElement> elements = new ArrayList<>();
        for (Warning warning : warnings) {
            elements.add(toIndicatorElement(warning));
        }
        return elements;
    }

    /**
     * The vehicle row keeps its warranty contract, maintenance contract and guide-and-inform
     * record as the row ids of those records; -1 when there is none.
     */
    public static long toStorageValue(Threshold warranty) {
        return warranty == null ? -1L : warranty.getId();
    }

    public static long toStorageValue(Setting maintenance) {
        return maintenance == null ? -1L : maintenance.getId();
    }

    public static long toStorageValue(GuideInform guideInform) {
        return guideInform == null ? -1L : guideInform.getId();
    }

    /** The stored warranty contract with that row id, null for none. */
    public static Threshold toThreshold(long id) {
        return id > 0 ? AvaCarDatabase.getInstance().getContractWarrantyDao().getById(id) : null;
    }

    /** The stored maintenance contract with that row id, null for none. */
    public static Setting toSetting(long id) {
        return id > 0 ? AvaCarDatabase.getInstance().getContractMaintenanceDao().findById(id) : null;
    }

    /** The stored guide-and-inform record with that row id, null for none. */
    public static GuideInform toGuideInform(long id) {
        return id > 0 ? AvaCarDatabase.getInstance().getGuideInformDao().findById(id) : null;
    }
}
