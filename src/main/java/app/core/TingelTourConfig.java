package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of the tingel tour for one car: the ids of the root ECUs the tour starts from and
 * every ECU the tour may find, each with the request that identifies it. Read from the backend
 * (Gson) and stored as JSON.
 */
public final class TingelTourConfig {
    private String vin;
    private List<Integer> rootEcuIds = new ArrayList<>();
    private List<ScheduleItem> ecus = new ArrayList<>();

    public TingelTourConfig(String vin, List<Integer> rootEcuIds, List<ScheduleItem> ecus) {
        this.vin = vin;
        this.rootEcuIds = rootEcuIds;
        this.ecus = ecus;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public List<Integer> getRootEcuIds() {
        return rootEcuIds;
    }

    public List<ScheduleItem> getEcus() {
        return ecus;
    }
}
