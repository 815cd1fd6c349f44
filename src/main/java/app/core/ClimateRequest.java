/*
 * Builds the JSON body for an instant climate command on one car. The constructor fixes the type,
 * clamps the runtime and maps the app's ClimateMode onto the wire strings, and toString serializes
 * the result with Gson.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClimateRequest
{
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("car_id")
    @Expose
    private String carId;
    @SerializedName("runtime")
    @Expose
    private String runtime;
    @SerializedName("mode")
    @Expose
    private String mode;
    
    public ClimateRequest(final String carId, final CarApi.ClimateMode climateMode, final int n) {
        this.type = "INSTANT";
        this.carId = carId;
        // Any n outside 0..60 becomes "60": n=90 or n=-1 gives "60", n=15 gives "15".
        this.runtime = String.valueOf((n < 0 || n > 60) ? "60" : Integer.valueOf(n));
        String mode = null;
        // A null climateMode throws a NullPointerException here; a constant with no case leaves
        // mode null, and a default Gson leaves null fields out of the JSON.
        switch (climateMode) {
            case OFF: {
                mode = "off";
                break;
            }
            case HEAT: {
                mode = "warm";
                break;
            }
            case COOL: {
                mode = "cold";
                break;
            }
            case AUTO: {
                mode = "auto";
                break;
            }
        }
        this.mode = mode;
    }
    
    @Override
    public String toString() {
        // Produces an object such as {"type":"INSTANT","car_id":"…","runtime":"15","mode":"warm"}.
        return new Gson().toJson(this);
    }
}
