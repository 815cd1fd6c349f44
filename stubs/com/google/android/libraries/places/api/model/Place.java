// Stand-in for the places library (see stubs/.../places/api/Places.java): a place as the backend stand-in
// serves it (id, name, address, latitude, longitude, openingHours).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    public enum Field { DISPLAY_NAME, FORMATTED_ADDRESS, LOCATION, OPENING_HOURS }

    private String id;
    private String name;
    private String address;
    private Double latitude;
    private Double longitude;
    private OpeningHours openingHours;

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }

    public String getFormattedAddress() {
        return address;
    }

    public LatLng getLocation() {
        return latitude == null || longitude == null ? null : new LatLng(latitude, longitude);
    }

    public OpeningHours getOpeningHours() {
        return openingHours;
    }
}
