/*
 * Keeps a rolling window of recent fuel-state readings in one shared instance and reports their
 * mean. addValue appends at the tail and evicts from the head. getAverage averages whatever is
 * held, and applyConfig sets the window size from the car data. With a window of 1, the average is
 * just the latest reading.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;

import java.util.LinkedList;

/**
 * Buffer of the most recent fuel state measurements.
 */
public class FuelBuffer {

    private static final String TAG = FuelBuffer.class.getSimpleName();

    public static FuelBuffer instance = new FuelBuffer();
    private LinkedList<Double> values = new LinkedList<>();
    /**
     * Static, so applyConfig changes the window for every buffer; a shrink takes effect only on
     * the next addValue, which then evicts down to the new size.
     */
    private static int maxSize = 1; // default value, changes to 10 for PQ cars

    private FuelBuffer() {

    }

    /**
     * An empty buffer yields 0.0 rather than dividing by zero, so callers cannot tell no data from
     * a real reading of 0.
     */
    public double getAverage() {
        if (values.size() == 0) {
            AppLogger.log(TAG, "No values in buffer, return 0.0");
            return 0.0;
        }
        double value = 0;
        for (double dataValue : values)
            value += dataValue;

        // For example, readings 40, 42 and 44 sum to 126, giving an average of 42.
        value = value / values.size();
        AppLogger.log(TAG, "Average Value of fuel state: " + value);
        return value;
    }

    public void clear() {
        values.clear();
        AppLogger.log(TAG, "Cleared the fuel buffer, size: " + values.size());
    }

    public void addValue(double value) {
        // Full buffer evicts oldest values until there is room, so with maxSize 10 the eleventh
        // add drops the first.
        while (values.size() >= maxSize) {
            AppLogger.log(TAG, "buffer size max filled, will removed oldest element");
            Double buffer = values.pollFirst();
            if (buffer != null) {
                AppLogger.log(TAG, "Removed oldest element: " + buffer);
            } else {
                AppLogger.log(TAG, "Could not poll, wrong state in the App");
            }
        }
        if (values.offerLast(value)) {
            AppLogger.log(TAG, "Added new measurement to buffer: " + value);
        }

        AppLogger.log(TAG, "Buffer size: " + values.size());
    }

    public void applyConfig(CarData cd) {

        // Only the window size changes here; values already held are kept until later adds evict
        // them.
        maxSize = cd.isModelPq() ? 10 : 1;

    }

}
