package app.core;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Command deleting a car's programmed departure on the parking heater server; toString gives its
 * JSON.
 */
public class CancelProgramRequest {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("car_id")
    @Expose
    private String carId;

    public CancelProgramRequest(String carId) {
        this.type = "CANCEL_PROGRAM";
        this.carId = carId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
