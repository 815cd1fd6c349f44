package app.core;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Command programming a car's heater for a departure: minutes until the start, the departure time
 * ("HH:mm") and the comfort level; toString gives its JSON.
 */
public class ProgramHeaterRequest {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("car_id")
    @Expose
    private String carId;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("runtime")
    @Expose
    private String runtime;
    @SerializedName("period")
    @Expose
    private String period;

    public ProgramHeaterRequest(String carId, String startTime, String runtime, String period) {
        this.type = "PROGRAM";
        this.carId = carId;
        this.startTime = startTime;
        this.runtime = runtime;
        this.period = period;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
