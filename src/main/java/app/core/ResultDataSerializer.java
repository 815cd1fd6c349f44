/*
 * Serializes ResultData with a fresh Gson that writes only @Expose fields. It then drops "insured"
 * from customerData and "additionalDrivers" from processData before returning the tree.
 */
package app.core;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ResultDataSerializer implements JsonSerializer<ResultData> {
   @Override
   public JsonElement serialize(ResultData src, Type typeOfSrc, JsonSerializationContext context) {
      GsonBuilder gsonBuilder = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation();
      JsonElement resultTree = gsonBuilder.create().toJsonTree(src);
      JsonObject jsonObject = resultTree.getAsJsonObject();
      // strip fields that are not part of the serialized result
      JsonElement customerElement = jsonObject.get("customerData");
      // Both customerData and processData must be present as JSON objects; if either is absent,
      // get returns null and the next call throws.
      customerElement.getAsJsonObject().remove("insured");
      JsonElement processElement = jsonObject.get("processData");
      JsonObject processData = processElement.getAsJsonObject();
      processData.remove("additionalDrivers");
      jsonObject.add("processData", processData);
      return jsonObject;
   }
}
