package app.core;

/**
 * A car's last programmed departure on the parking heater server; the entry is null when none is
 * set.
 */
public class ScheduleResponse {
    private ScheduleEntry entry;

    public ScheduleEntry getEntry() {
        return entry;
    }

    public void setEntry(ScheduleEntry entry) {
        this.entry = entry;
    }
}
