/*
 * Holds one tracking event whose exposed fields properties, semanticId and timestamp Gson maps by
 * those JSON keys. The fields start as an empty array and empty strings rather than null, and
 * toString gives only the semantic id.
 */
package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TrackingEvent {
    @Expose
    @SerializedName("properties")
    private KeyValuePair[] properties = new KeyValuePair[0];
    @Expose
    @SerializedName("semanticId")
    private String semanticId = "";
    @Expose
    @SerializedName("timestamp")
    private String timestamp = "";

    public final String getSemanticId() {
        return this.semanticId;
    }

    public final KeyValuePair[] getProperties() {
        return this.properties;
    }

    @Override
    public String toString() {
        return this.semanticId;
    }
}
