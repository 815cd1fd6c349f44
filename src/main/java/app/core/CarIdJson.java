package app.core;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body naming only a car of the parking heater server; toString gives its JSON.
 */
public class CarIdJson {
    @SerializedName("car_id")
    @Expose
    private String carId;

    public CarIdJson(String carId) {
        this.carId = carId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
