package app.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes a HistoryEvent as the body of the history "events" call: offerId (none for events that
 * concern no offer, such as the chat's), type, value and timestamp (seconds).
 */
public final class HistoryEventAdapter implements JsonSerializer<HistoryEvent> {
    @Override
    public JsonElement serialize(HistoryEvent src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        // A null offerId (or value) is left out of the body, as Gson writes no nulls by default.
        json.addProperty("offerId", src.getOfferId());
        json.addProperty("type", src.getType());
        json.addProperty("value", src.getValue());
        json.addProperty("timestamp", src.getTimestamp());
        return json;
    }
}
