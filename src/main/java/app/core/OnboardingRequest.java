/*
 * Immutable request body that carries a timestamp, a language and a VIN. Gson serializes these
 * fields under the same names in JSON.
 */
package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of PredictionApi.postOnboardingPredictions: subscribes a vehicle to service predictions.
 */
public final class OnboardingRequest {
    /**
     * Expose matters only when the Gson instance excludes fields that lack it. All three fields
     * carry it, so each one is serialized either way.
     */
    @Expose
    @SerializedName("timestamp")
    private final long timestamp;

    @Expose
    @SerializedName("language")
    private final String language;

    @Expose
    @SerializedName("vin")
    private final String vin;

    public OnboardingRequest(long timestamp, String language, String vin) {
        this.timestamp = timestamp;
        this.language = language;
        this.vin = vin;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLanguage() {
        return language;
    }

    public String getVin() {
        return vin;
    }
}
