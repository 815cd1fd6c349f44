package de.daldazo.pdu.util;

/**
 * Told when a car with a VIN not seen before connects.
 */
public interface INewVehicleListener {
    void onNewVehicle(String vin);
}
