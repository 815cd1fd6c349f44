package app.core;

import android.location.Address;
import android.location.Location;

import com.google.android.m4b.maps.model.LatLng;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.dmplib.model.guide_inform.Destination;

/**
 * Positions and addresses of places the maps show: service partners, parked cars and found
 * addresses, and the selected car's favourite service partner (its notes hold the partner's key).
 */
public final class AddressFormatter {
    private AddressFormatter() {
    }

    public static LatLng toLatLng(ServicePartner partner) {
        return new LatLng(partner.getLatitude(), partner.getLongitude());
    }

    public static LatLng toLatLng(CarLocation location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /** The address lines joined by ", ". */
    public static String format(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine(i));
        }
        return text.toString();
    }

    public static Location format(LatLng position) {
        Location location = new Location("");
        location.setLatitude(position.latitude);
        location.setLongitude(position.longitude);
        return location;
    }

    public static boolean isFavourite(ServicePartner partner) {
        return partner.getUniqueKey().equals(CarProfileManager.getInstance().getSelectedCar().getNotes());
    }

    public static boolean isFavorite(ServicePartner partner) {
        return isFavourite(partner);
    }

    /** Makes the partner the selected car's favourite, or takes it away when it already is. */
    public static void toggleFavourite(ServicePartner partner) {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        car.setNotes(isFavourite(partner) ? "" : partner.getUniqueKey());
        VehicleDao.getVehicleDao().saveVehicle(car);
        CarProfileManager.getInstance().refreshSelectedCar();
    }

    /** A new navigation destination (no id yet) at the partner. */
    public static Destination toDestination(ServicePartner partner) {
        return new Destination(0L, partner.getName(), partner.getFullAddress(), partner.getLatitude(), partner.getLongitude(),
                null, 0L, 0L, null);
    }
}
