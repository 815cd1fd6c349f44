package app.core;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks the parking heater server for a car's messages since a time ("yyyy-MM-dd HH:mm:ss");
 * toString gives its JSON.
 */
public class LastMessagesRequest {
    @SerializedName("car_id")
    @Expose
    private String carId;
    @SerializedName("since")
    @Expose
    private String since;

    public LastMessagesRequest(String carId, String since) {
        this.carId = carId;
        this.since = since;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
