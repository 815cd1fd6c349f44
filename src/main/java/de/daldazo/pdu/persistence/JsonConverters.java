/*
 * Turns lists of car data items, three configuration types and schedule requests into JSON strings
 * with Gson and back again, with one writer and one reader per type. Each call builds its own Gson
 * instance, so the methods share no state and can be called in any order. Only the car data list
 * writer filters fields, and only some methods turn a null result into an exception.
 */
package de.daldazo.pdu.persistence;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import de.daldazo.pdu.model.CarDataItem;
import kotlin.collections.ArraysKt;
import app.core.ConfigSection;
import app.core.ScheduleRequest;
import app.core.TingelTourConfig;

public final class JsonConverters {
    public final String carDataItemsToJson(List<CarDataItem> value) {
        // Only fields carrying Gson's @Expose annotation are written; fields without it are left
        // out of the string, so reading it back with jsonToCarDataItems leaves them at their
        // defaults.
        String json = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().create().toJson(value);
        // Throws if toJson yields null, so callers can rely on a non-null string.
        Intrinsics.checkNotNullExpressionValue(json, "GsonBuilder().excludeFie…().create().toJson(value)");
        return json;
    }

    public final List<CarDataItem> jsonToCarDataItems(String value) {
        // A null input fails here, before any parsing starts.
        Intrinsics.checkNotNullParameter(value, "value");
        // Parsed as an array because a generic List type would need a TypeToken; an empty input
        // string makes Gson return null, which the next line turns into an exception.
        Object items = (new Gson()).fromJson(value, CarDataItem[].class);
        Intrinsics.checkNotNullExpressionValue(items, "Gson().fromJson(value, A…CarDataItem>::class.java)");
        return ArraysKt.toList((CarDataItem[]) items);
    }

    public final String electricConfigurationToJson(TingelTourConfig value) {
        return (new Gson()).toJson(value);
    }

    public final TingelTourConfig jsonToElectricConfiguration(String value) {
        // No null check: an empty string or the text null comes back as a null configuration for
        // the caller to handle.
        return (new Gson()).fromJson(value, TingelTourConfig.class);
    }

    public final String batchConfigurationToJson(ConfigSection value) {
        return (new Gson()).toJson(value);
    }

    public final ConfigSection jsonToBatchConfiguration(String value) {
        return (new Gson()).fromJson(value, ConfigSection.class);
    }

    public final String pduBatchRequestToJson(ScheduleRequest value) {
        String json = (new Gson()).toJson(value);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(value)");
        return json;
    }

    public final ScheduleRequest jsonToPduBatchRequest(String value) {
        Object request = (new Gson()).fromJson(value, ScheduleRequest.class);
        // Unlike the configuration readers, a null parse result here raises an exception instead
        // of being returned.
        Intrinsics.checkNotNullExpressionValue(request, "Gson().fromJson(value, P…BatchRequest::class.java)");
        return (ScheduleRequest)request;
    }

}
