package app.core;

/**
 * A last message that reports the heater's state: its climate mode and the remaining runtime in
 * minutes.
 */
public class HeaterStatus extends FeedbackEntry {
    private CarApi.ClimateMode mode = CarApi.ClimateMode.OFF;
    private int runtime;

    public CarApi.ClimateMode getMode() {
        return mode;
    }

    public void setMode(CarApi.ClimateMode mode) {
        this.mode = mode;
    }

    public int getRuntime() {
        return runtime;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }
}
