/*
 * Turns a JSON message into an InsuranceData whose main fields come from the nested "processData"
 * object, then adds details from elsewhere in the message. The nested object is parsed by a
 * separate Gson that reads only @Expose fields and skips transient ones. The first
 * "additionalInfo" entry is parsed by a default Gson, timestamp and id come from the outer object,
 * and the additional-drivers flag is read by hand from that first entry.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public final class InsuranceDataDeserializer implements JsonDeserializer<InsuranceData> {

    @Override
    public InsuranceData deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) {
        // Returned only when the input is not a JSON object; otherwise it is replaced by the
        // parsed instance.
        InsuranceData insuranceData = new InsuranceData(null, null, null,
            null, false, null, null, 127, null);

        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;
            JsonElement processData = jsonObject.get("processData");

            // 128 = Modifier.TRANSIENT
            Object objectFromJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .excludeFieldsWithModifiers(Modifier.TRANSIENT).create().fromJson(processData, InsuranceData.class);

            insuranceData = (InsuranceData) objectFromJson;

            // Expects "processData", "additionalInfo", "timestamp" and "id" to be present: a
            // missing member yields null and a NullPointerException on the next call, and an empty
            // additionalInfo array makes get(0) throw.
            JsonObject asJsonObject = processData.getAsJsonObject();

            JsonElement additionalInfo = asJsonObject.get("additionalInfo");

            JsonArray asJsonArray = additionalInfo.getAsJsonArray();


            JsonElement firstAdditionalInfo = asJsonArray.get(0);

            // A plain Gson with no Expose filter, so every non-transient field of AdditionalInfo
            // is filled, unlike the processData pass.
            Object additionalInfoFromJson = new Gson().fromJson(firstAdditionalInfo, InsuranceData.AdditionalInfo.class);

            InsuranceData.AdditionalInfo info = (InsuranceData.AdditionalInfo) additionalInfoFromJson;
            insuranceData.setAdditionalInfo(info);

            JsonElement timestampElement = jsonObject.get("timestamp");
            String timestamp = timestampElement.getAsString();
            insuranceData.setTimestamp(timestamp);

            JsonElement idElement = jsonObject.get("id");
            String id = idElement.getAsString();
            insuranceData.setId(id);

            JsonObject firstAdditionalInfoObject = firstAdditionalInfo.getAsJsonObject();

            JsonElement additionalDrivers = firstAdditionalInfoObject.get("additionalDrivers");

            boolean asBoolean = additionalDrivers.getAsBoolean();

            insuranceData.setAdditionalDrivers(asBoolean);
        }

        return insuranceData;
    }
}
