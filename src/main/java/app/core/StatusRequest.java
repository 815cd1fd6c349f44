package app.core;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Command asking the parking heater server for a car's heater state; toString gives its JSON.
 */
public class StatusRequest {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("car_id")
    @Expose
    private String carId;

    public StatusRequest(String carId) {
        this.type = "STATUS";
        this.carId = carId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
