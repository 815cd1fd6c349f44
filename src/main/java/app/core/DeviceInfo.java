package app.core;

import de.daldazo.avacar.AvaCarApp;

/**
 * Facts about this phone that requests carry.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The device id the app uses everywhere (the Android ID, see PrimaryDeviceChecker). */
    public static String getDeviceId() {
        return PrimaryDeviceChecker.getDeviceId(AvaCarApp.getInstance());
    }
}
