/*
 * Gson deserializer that builds ConsentContent from a JSON object holding the latest legal-text
 * major version and an optional consented entry; input that is not an object yields null. The
 * latest version gets minor 0 and the current clock time as its timestamp. The consented version
 * takes majorVersion and timestamp from the payload, also with minor 0.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.evnodex.wecommercesdk.LegalTextVersion;

import java.lang.reflect.Type;


public final class LegalTextStatusDeserializer implements JsonDeserializer<ConsentContent> {
    @Override // com.google.gson.JsonDeserializer
    public ConsentContent deserialize(JsonElement jsonResult, Type typeOfT, JsonDeserializationContext context) {
        LegalTextVersion legalTextVersion;
        if (!(jsonResult instanceof JsonObject)) {
            return null;
        }
        JsonObject json = (JsonObject) jsonResult;
        JsonElement latestVersionJsonElement = json.get("latestVersion");
        // A missing latestVersion key fails this null check before getAsInt is reached.
        Intrinsics.checkNotNullExpressionValue(latestVersionJsonElement, "json.get(\"latestVersion\")");
        int majorVersion = latestVersionJsonElement.getAsInt();
        LegalTextVersion latestLegalText = new LegalTextVersion(majorVersion, 0, Long.valueOf(System.currentTimeMillis()));
        JsonElement consentedJsonElement = json.get("consentedLegalText");
        // Both an absent key and an explicit JSON null give a null consented version.
        if (consentedJsonElement == null || consentedJsonElement.isJsonNull()) {
            legalTextVersion = null;
        } else {
            // consentedLegalText must be an object here, because getAsJsonObject throws otherwise;
            // a missing majorVersion or timestamp fails the following null checks.
            JsonElement majorVersionJsonElement = consentedJsonElement.getAsJsonObject().get("majorVersion");
            Intrinsics.checkNotNullExpressionValue(majorVersionJsonElement, "consentedJsonElement.asJ…extVersion.MAJOR_VERSION)");
            int consentedMajorVersion = majorVersionJsonElement.getAsInt();
            JsonElement timestampJsonElement = consentedJsonElement.getAsJsonObject().get("timestamp");
            Intrinsics.checkNotNullExpressionValue(timestampJsonElement, "consentedJsonElement.asJ…galTextVersion.TIMESTAMP)");
            long timestamp = timestampJsonElement.getAsLong();
            legalTextVersion = new LegalTextVersion(consentedMajorVersion, 0, Long.valueOf(timestamp));
        }
        // For example, {"latestVersion":3} gives a latest version of (3, 0, now) and a null
        // consented version.
        return new ConsentContent(latestLegalText, legalTextVersion);
    }
}
