/*
 * Builds a FeedbackResponse by turning each object in the messages array into a FeedbackEntry, or
 * into a HeaterStatus when it carries a mode. A missing or non-array messages value gives an empty
 * list rather than null.
 */
package app.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A car's last messages: {"messages": [{"title", "message", "timestamp"}, ...]}. A message that
 * has a "mode" reports the heater's state and becomes a HeaterStatus; its mode uses the words the
 * commands send ("off", "warm", "cold", "auto") and "runtime" holds the minutes left.
 */
public class DataResponseDeserializer implements JsonDeserializer<FeedbackResponse> {
    @Override
    public FeedbackResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        FeedbackResponse response = new FeedbackResponse();
        List<FeedbackEntry> messages = new ArrayList<>();
        if (json.isJsonObject() && json.getAsJsonObject().has("messages") && json.getAsJsonObject().get("messages").isJsonArray()) {
            JsonArray array = json.getAsJsonObject().getAsJsonArray("messages");
            for (JsonElement element : array) {
                // Each array element must be a JSON object, and any other element makes
                // getAsJsonObject throw.
                messages.add(toEntry(element.getAsJsonObject()));
            }
        }
        response.setMessages(messages);
        return response;
    }

    private static FeedbackEntry toEntry(JsonObject object) {
        FeedbackEntry entry;
        // A null mode counts as absent, so that message stays a plain FeedbackEntry. For example,
        // {"mode":"warm","runtime":15} becomes a HeaterStatus with mode HEAT and runtime 15.
        if (object.has("mode") && !object.get("mode").isJsonNull()) {
            HeaterStatus status = new HeaterStatus();
            status.setMode(toMode(object.get("mode").getAsString()));
            // Without a runtime, the status keeps its default runtime.
            if (object.has("runtime") && !object.get("runtime").isJsonNull()) {
                status.setRuntime(object.get("runtime").getAsInt());
            }
            entry = status;
        } else {
            entry = new FeedbackEntry();
        }
        // These shared fields are set on either kind of entry, and each missing or null field is
        // left unset.
        if (object.has("title") && !object.get("title").isJsonNull()) {
            entry.setTitle(object.get("title").getAsString());
        }
        if (object.has("message") && !object.get("message").isJsonNull()) {
            entry.setMessage(object.get("message").getAsString());
        }
        if (object.has("timestamp") && !object.get("timestamp").isJsonNull()) {
            entry.setTimestamp(object.get("timestamp").getAsLong());
        }
        return entry;
    }

    private static CarApi.ClimateMode toMode(String mode) {
        // Matching is exact and case-sensitive, so "off", an unknown word and "Warm" all give OFF.
        switch (mode) {
            case "warm":
                return CarApi.ClimateMode.HEAT;
            case "cold":
                return CarApi.ClimateMode.COOL;
            case "auto":
                return CarApi.ClimateMode.AUTO;
            default:
                return CarApi.ClimateMode.OFF;
        }
    }
}
