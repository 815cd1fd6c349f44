/*
 * Turns a departure-schedule reply into a ScheduleResponse, handing the inner object to Gson's
 * context to build the ScheduleEntry.
 */
package app.core;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * A car's programmed departure: {"schedule": {"day", "time", "comfort"}}; no schedule, or null,
 * leaves the entry null.
 */
public class ScheduleDeserializer implements JsonDeserializer<ScheduleResponse> {
    @Override
    public ScheduleResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ScheduleResponse response = new ScheduleResponse();
        // A reply that is not an object, such as an array, gives a response with a null entry
        // instead of failing.
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            // Checking isJsonObject as well as has() skips a "schedule" that is null or a
            // primitive, leaving the entry null.
            if (object.has("schedule") && object.get("schedule").isJsonObject()) {
                response.setEntry(context.deserialize(object.get("schedule"), ScheduleEntry.class));
            }
        }
        return response;
    }
}
