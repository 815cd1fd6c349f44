/*
 * Turns the parking heater server's car list into a CarListResponse. It accepts either a bare
 * array or an object whose "cars" field is an array, and any other shape yields an empty list
 * instead of an error.
 */
package app.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The car list of the parking heater server: {"cars": [{"id", "name", "code"}, ...]}, or the bare
 * array.
 */
public class CarsDeserializer implements JsonDeserializer<CarListResponse> {
    @Override
    public CarListResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CarListResponse response = new CarListResponse();
        JsonArray array = null;
        if (json.isJsonArray()) {
            array = json.getAsJsonArray();
        } else if (json.isJsonObject() && json.getAsJsonObject().has("cars") && json.getAsJsonObject().get("cars").isJsonArray()) {
            array = json.getAsJsonObject().getAsJsonArray("cars");
        }
        List<CarItem> cars = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                // Each entry is decoded through the context, so adapters registered for CarItem
                // apply. For example, {"cars":[{"id":"7"}]} gives one item with id "7" and null
                // name and code.
                cars.add(context.deserialize(element, CarItem.class));
            }
        }
        response.setCars(cars);
        return response;
    }
}
