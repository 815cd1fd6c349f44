package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A data collector configuration: the request batches to send to the car in order. Read from the
 * backend (Gson) and stored as JSON.
 */
public final class ConfigSection {
    private List<ScheduleRequest> requests = new ArrayList<>();

    public ConfigSection(List<ScheduleRequest> requests) {
        this.requests = requests;
    }

    public List<ScheduleRequest> getRequests() {
        return requests;
    }
}
