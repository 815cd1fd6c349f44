/*
 * Gson deserializer that builds RawData from the "data" member of a JSON object only. Input that
 * is null, JSON null or not an object is logged through PduLogger and gives null.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Map;

public final class DataDeserializer implements JsonDeserializer<RawData> {
   @Override
   public RawData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      if (json != null && !json.isJsonNull() && json.isJsonObject()) {
         GsonBuilder gsonBuilder = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation();
         Gson g = gsonBuilder.create();
         Map map = g.fromJson(json, Map.class);
         // only the "data" member is mapped to the result
         JsonElement dataTree = g.toJsonTree(map.get("data"));
         // If "data" is missing, toJsonTree(null) returns JsonNull rather than null. The check
         // therefore passes, and fromJson on the text "null" returns null.
         if (dataTree != null) {
            return g.fromJson(dataTree.toString(), RawData.class);
         }
         return null;
      } else {
         PduLogger.Companion.setTag("pdulib");
         PduLogger.Companion.logError("Deserializing problem with: " + json);
         return null;
      }
   }
}
