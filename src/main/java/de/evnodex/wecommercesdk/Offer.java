/*
 * Gson maps JSON to these fields by their SerializedName keys. A field missing from the JSON stays
 * null, or 0 for expirationTimestamp. Offer is Serializable, so the nested Geolocation and
 * Geometry are Serializable too; otherwise serializing an offer would fail. Only rating and
 * favourite have setters, so they are the only values changed after loading.
 */
package de.evnodex.wecommercesdk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** One offer as the offers server sends it; passed between the SDK's screens as a Serializable extra. */
public class Offer implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("benefit")
    private String benefit;
    @SerializedName("details")
    private String details;
    @SerializedName("offerImage")
    private String offerImage;
    /** Seconds since the epoch. */
    @SerializedName("expirationTimestamp")
    private long expirationTimestamp;
    @SerializedName("logoImage")
    private String logoImage;
    @SerializedName("legalNotice")
    private String legalNotice;
    /** The user's vote on this offer, null while not rated. */
    @SerializedName("rating")
    private String rating;
    /**
     * A boxed Boolean, so null (not sent) stays distinct from false.
     */
    @SerializedName("favourite")
    private Boolean favourite;
    @SerializedName("poiName")
    private String poiName;
    @SerializedName("externalPoiId")
    private String externalPoiId;
    /**
     * Null when the JSON has no "geolocation". Reading the coordinates then needs null checks at
     * each step.
     */
    @SerializedName("geolocation")
    private Geolocation geolocation;

    /**
     * Gson does not call this constructor; it is for building an offer in code.
     */
    public Offer(String id, String title, String benefit, String details, String offerImage, long expirationTimestamp,
                 String logoImage, String legalNotice, String rating, Boolean favourite, String poiName,
                 String externalPoiId, Geolocation geolocation) {
        this.id = id;
        this.title = title;
        this.benefit = benefit;
        this.details = details;
        this.offerImage = offerImage;
        this.expirationTimestamp = expirationTimestamp;
        this.logoImage = logoImage;
        this.legalNotice = legalNotice;
        this.rating = rating;
        this.favourite = favourite;
        this.poiName = poiName;
        this.externalPoiId = externalPoiId;
        this.geolocation = geolocation;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getBenefit() { return benefit; }
    public String getDetails() { return details; }
    public String getOfferImage() { return offerImage; }
    public long getExpirationTimestamp() { return expirationTimestamp; }
    public String getLogoImage() { return logoImage; }
    public String getLegalNotice() { return legalNotice; }
    public String getRating() { return rating; }
    /**
     * Changes only this local copy; nothing here sends the rating anywhere.
     */
    public void setRating(String rating) { this.rating = rating; }
    public Boolean getFavourite() { return favourite; }
    public void setFavourite(Boolean favourite) { this.favourite = favourite; }
    public String getPoiName() { return poiName; }
    public String getExternalPoiId() { return externalPoiId; }
    public Geolocation getGeolocation() { return geolocation; }

    /** GeoJSON feature of the offer's place. */
    public static class Geolocation implements Serializable {
        @SerializedName("geometry")
        private Geometry geometry;

        public Geolocation(Geometry geometry) { this.geometry = geometry; }

        public Geometry getGeometry() { return geometry; }
    }

    /** GeoJSON geometry: for a "Point", coordinates are longitude, latitude. */
    public static class Geometry implements Serializable {
        /**
         * The geometry type is given as a string, e.g. "Point". The shape of coordinates depends
         * on it.
         */
        @SerializedName("type")
        private String type;
        /**
         * For a Point, [13.4, 52.5] reads as longitude 13.4 and latitude 52.5, in that order.
         */
        @SerializedName("coordinates")
        private List<Double> coordinates;

        public Geometry(String type, List<Double> coordinates) {
            this.type = type;
            this.coordinates = coordinates;
        }

        public String getType() { return type; }
        public List<Double> getCoordinates() { return coordinates; }
    }
}
