package app.core;

/**
 * Tells StrategyProvider whether the selected vehicle is electric, so it can pick the data
 * collector strategy.
 */
public interface IIsElectricVehicleCallback {
    boolean isElectricVehicle();
}
