/*
 * Converts VehicleItems to and from a bare JSON array of ECU fingerprints for Gson. Serializing
 * writes only the items list, limited to @Expose fields. Deserializing builds a default
 * VehicleItems and sets its items from the array, so vin and list id do not round-trip and come
 * back as "" and 0.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

 public final class VehicleItemsAdapter implements JsonSerializer<VehicleItems>, JsonDeserializer<VehicleItems> {

    @Override
    public JsonElement serialize(VehicleItems src, Type type, JsonSerializationContext context) {
        // A null source is logged under the pdulib tag and yields a null element instead of JSON.
        if (src == null) {
            VwcLogger.Companion.setTag("pdulib");
            VwcLogger.Companion.logError("Serializing problem with: " + src);
            return null;

        } else {
            List<EcuFingerprint> items = src.getItems();

            // The result is a JSON array, not the object with an items key that toString produces.
            final JsonElement jsonElements = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                    .create()
                    .toJsonTree(items);

            return jsonElements;
        }
    }

    @Override
    public VehicleItems deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json != null && (!json.isJsonNull())) {
            // Mask 7 gives the default vin "", an empty list and id 0 before the parsed list
            // replaces the items.
            VehicleItems vehicleItems = new VehicleItems(null, null, 0, 7, null);
            final List<EcuFingerprint> fingerprints =
                    new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                            .create()
                            .fromJson(json, new TypeToken<List<EcuFingerprint>>() { }.getType());

            // Throws if Gson returns null for the list.
            Intrinsics.checkExpressionValueIsNotNull(fingerprints, "items");
            vehicleItems.setItems(fingerprints);

            return vehicleItems;
        }
        // Absent or JSON-null input maps to a null VehicleItems.
        return null;
    }
}
