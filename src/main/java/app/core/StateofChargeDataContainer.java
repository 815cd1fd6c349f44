package app.core;

import java.util.List;

import de.daldazo.pdu.model.CarData;

/** The body of a state-of-charge upload: the car's vin and the records read from it. */
public final class StateofChargeDataContainer {
    private final String vin;
    private final List<CarData> data;

    public StateofChargeDataContainer(String vin, List<CarData> data) {
        this.vin = vin;
        this.data = data;
    }

    public String getVin() {
        return vin;
    }

    public List<CarData> getData() {
        return data;
    }
}
