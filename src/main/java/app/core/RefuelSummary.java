package app.core;

/**
 * The totals of one year's refuelling stops, summed by RefuelOverviewFragment: paid amount
 * (oilTempSum), distance (distanceSum) and litres (accelerationSum), the amount and litres of the
 * stops the DAO does not exclude (the included sums), and the time of the newest stop.
 */
public class RefuelSummary {
    public double oilTempSum;
    public double distanceSum;
    public double accelerationSum;
    public double includedAccelerationSum;
    public double includedOilTempSum;
    public long timestamp;
}
