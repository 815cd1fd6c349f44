package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The parking heater server's list of the user's cars.
 */
public class CarListResponse {
    private List<CarItem> cars = new ArrayList<>();

    public List<CarItem> getCars() {
        return cars;
    }

    public void setCars(List<CarItem> cars) {
        this.cars = cars;
    }
}
