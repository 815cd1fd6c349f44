/*
 * Turns a JSON object into a ConfigurationEntity. It reads the object into a Map, takes its "data"
 * entry, renders that back to JSON and parses it with a Gson that honours only @Expose fields.
 * Input that is null, JSON null or not an object is logged under the "pdulib" tag and yields null.
 */
package app.core;

import app.core.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Map;

public final class ConfigurationDeserializer implements JsonDeserializer<ConfigurationEntity> {
    @Override
    public ConfigurationEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json != null && !json.isJsonNull() && json.isJsonObject()) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            Map map = gson.fromJson(json, Map.class);
            Intrinsics.checkNotNullExpressionValue(map, "map");
            // When "data" is missing, map.get gives null and toJsonTree returns JsonNull rather
            // than null, so the check below passes and parsing the text "null" returns null.
            JsonElement payloadAsJsonTree = gson.toJsonTree(map.get("data"));
            if (payloadAsJsonTree != null) {
                return gson.fromJson(payloadAsJsonTree.toString(), ConfigurationEntity.class);
            }
            return null;
        } else {
            AppLogger.setTag("pdulib");
            AppLogger.logError("Deserializing problem with: " + json);
            return null;
        }
    }
}
