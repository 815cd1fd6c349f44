/*
 * Holds one recorded parking position of a vehicle: its coordinates, accuracy and time, an address
 * split into street, postal code and city, optional photo and thumbnail bitmaps, and a server id.
 * resolveAddress fills the three address fields from a reverse geocode of the stored coordinates,
 * and formatAddress joins them into display text. The object moves between Android components as a
 * Parcel: writeToParcel writes it and the protected constructor rebuilds it through CREATOR, so
 * both must handle the fields in the same order.
 */
package de.daldazo.avacar.model.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

import de.daldazo.avacar.persistence.IdentifiableEntity;
import app.core.IBackupable;
import app.core.TripRouteMapper;

public class CarLocation implements IdentifiableEntity, IBackupable, Parcelable {

    private long id;

    private long   vehicleId;
    private double latitude;
    private double longitude;
    private long   timestamp;

    private String street;
    private String postalCode;
    private String city;

    private Bitmap photo;
    private Bitmap thumbnail;

    /**
     * Starts at -1 until an id is set; getServerId and setServerId read and write this same field.
     */
    private long remoteId = -1;

    private double accuracy;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    /** The backend's id of this parking is its remote id. */
    @Override
    public long getServerId() {
        return remoteId;
    }

    @Override
    public void setServerId(long serverId) {
        this.remoteId = serverId;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Builds the address as "city, street", leaving out empty parts.
     *
     * @param multiline when true, a non-empty postal code is put before the city
     *                  and the street then follows on a new line
     * @return the formatted address, or "" when nothing is known
     */
    public String formatAddress(boolean multiline) {
        String result = "";
        // The postal code leads only in multiline mode, so a single-line result never contains it.
        if (multiline) {
            if (postalCode != null && !postalCode.isEmpty())
                result += postalCode + " ";
        }
        if (city != null && !city.isEmpty())
            result += city;
        // The separator is added only when both city and street are present, so a lone city or a
        // lone street gets no stray comma. For example, multiline with postal code 10115, city
        // Berlin and street Main 5 gives "10115 Berlin, " then a line break then "Main 5", and
        // single-line gives "Berlin, Main 5".
        if (city != null && !city.isEmpty() && street != null && !street.isEmpty()){
            result += ", ";
            if (multiline) {
                // The line break also needs a postal code; multiline output without one stays on a
                // single line.
                if (postalCode != null && !postalCode.isEmpty())
                    result += "\n";
            }
        }
        if (street != null && !street.isEmpty()) {
            result += street;
        }
        return result;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public long getElapsedTime() {
        // The result is in milliseconds only if timestamp holds epoch milliseconds, the unit of
        // System.currentTimeMillis; a future timestamp gives a negative value.
        return System.currentTimeMillis() - timestamp;
    }

    /**
     * Resolves the address using {@link TripRouteMapper#reverseGeocode(Context, double, double)}
     * and stores its street, city and postal code.
     */
    public void resolveAddress(Context context) throws IOException {
        // An IOException from the geocoder propagates to the caller, and a null address leaves the
        // fields unchanged.
        Address address = TripRouteMapper.reverseGeocode(context, getLatitude(), getLongitude());
        if (address != null) {
            // Each Address part may be null, so it is replaced by an empty string to keep the text
            // null out of the concatenation below.
            String buildingNumber = address.getSubThoroughfare();
            if (buildingNumber == null)
                buildingNumber = "";

            String streetName = address.getThoroughfare();
            if (streetName == null)
                streetName = "";

            String city = address.getLocality();
            if (city == null)
                city = "";

            String postalCode = address.getPostalCode();
            if (postalCode == null)
                postalCode = "";

            // Thoroughfare Main with building number 5 gives "Main 5"; with no thoroughfare the
            // street is just the building number, and with neither it is empty.
            setStreet(streetName + (!streetName.isEmpty() ? " " : "") + buildingNumber);
            setCity(city);
            setPostalCode(postalCode);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean hasLocation() {
        // Returns false when either coordinate is exactly 0, which includes the unset default.
        return longitude != 0 && latitude != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order that the Parcel constructor reads them, so a new
        // field has to be added at the same position in both.
        dest.writeLong(this.id);
        dest.writeLong(this.vehicleId);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.timestamp);
        dest.writeString(this.street);
        dest.writeString(this.postalCode);
        dest.writeString(this.city);
        // A null photo or thumbnail may be written and is read back as null.
        dest.writeParcelable(this.photo, flags);
        dest.writeParcelable(this.thumbnail, flags);
        dest.writeLong(this.remoteId);
        dest.writeDouble(this.accuracy);
    }

    public CarLocation() {
    }
    
    protected CarLocation(Parcel in) {
        this.id = in.readLong();
        this.vehicleId = in.readLong();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.timestamp = in.readLong();
        this.street = in.readString();
        this.postalCode = in.readString();
        this.city = in.readString();
        this.photo = in.readParcelable(Bitmap.class.getClassLoader());
        this.thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        this.remoteId = in.readLong();
        this.accuracy = in.readDouble();
    }
    
    /**
     * Android looks up this static CREATOR field to rebuild CarLocation objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<CarLocation> CREATOR = new Parcelable.Creator<CarLocation>() {
        @Override
        public CarLocation createFromParcel(Parcel source) {
            return new CarLocation(source);
        }

        @Override
        public CarLocation[] newArray(int size) {
            return new CarLocation[size];
        }
    };
}
