/*
 * Holds one destination as mutable fields that Gson fills from, and writes to, the keys named in
 * each @SerializedName. The constructor sets all nine fields, and copy$default builds a new
 * instance that takes each field either from an argument or from an existing destination, picked
 * by one bit per field of mask. The getters and the three setters read or change single fields in
 * place.
 */
package de.daldazo.dmplib.model.guide_inform;

import com.google.gson.annotations.SerializedName;

/**
 * A destination sent to the car by the guide-and-inform service. lastUsed and created are epoch
 * times; a lastUsed of zero means never used.
 */
public final class Destination {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    /**
     * status and timestamp are boxed, so unlike the primitive fields they can hold null.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("created")
    private long created;
    @SerializedName("lastUsed")
    private long lastUsed;
    @SerializedName("timestamp")
    private Long timestamp;

    public Destination(long id, String name, String address, double latitude, double longitude,
                       Integer status, long created, long lastUsed, Long timestamp) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.status = status;
        this.created = created;
        this.lastUsed = lastUsed;
        this.timestamp = timestamp;
    }

    /** Copies destination; each set bit of mask keeps the source's value instead of the given one. */
    public static Destination copy$default(Destination destination, long id, String name, String address,
                                           double latitude, double longitude, Integer status, long created,
                                           long lastUsed, Long timestamp, int mask, Object unused) {
        // Bits 1, 2, 4 … 256 follow the constructor's parameter order. For example, mask 6 sets
        // bits 2 and 4, so name and address come from destination and the other seven from the
        // arguments; mask 0 takes every argument, and mask 511 copies destination whole.
        return new Destination(
                (mask & 1) != 0 ? destination.id : id,
                (mask & 2) != 0 ? destination.name : name,
                (mask & 4) != 0 ? destination.address : address,
                (mask & 8) != 0 ? destination.latitude : latitude,
                (mask & 16) != 0 ? destination.longitude : longitude,
                (mask & 32) != 0 ? destination.status : status,
                (mask & 64) != 0 ? destination.created : created,
                (mask & 128) != 0 ? destination.lastUsed : lastUsed,
                (mask & 256) != 0 ? destination.timestamp : timestamp);
    }

    public final long getId() {
        return id;
    }

    /**
     * Only id, status and timestamp can be changed after construction; any other change needs a
     * new instance.
     */
    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final String getAddress() {
        return address;
    }

    public final Integer getStatus() {
        return status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final long getCreated() {
        return created;
    }

    public final long getLastUsed() {
        return lastUsed;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
