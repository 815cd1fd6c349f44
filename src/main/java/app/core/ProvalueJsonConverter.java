package app.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.daldazo.avacar.model.car.ProValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProvalueJsonConverter extends ModelSerializer<ProValue> {
    /**
     * Only fields marked with Gson's Expose annotation are written or read.
     */
    private Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Override // app.core.ModelSerializer
    protected String serializeListImpl(List<ProValue> list) {
        JsonObject mainJsonObject = new JsonObject();
        // Lists are written inside an object under the provalues key; parseList reads this form as
        // well as a top-level JSON array.
        mainJsonObject.add("provalues", this.gson.toJsonTree(list));
        return mainJsonObject.toString();
    }

    @Override // app.core.ModelSerializer
    protected String serializeImpl(ProValue provalue) {
        return this.gson.toJson(provalue);
    }

    @Override // app.core.ModelSerializer
    protected ProValue parseObject(String jsonString) {
        JsonElement element = this.gson.fromJson(jsonString, JsonElement.class);
        if (element != null && element.isJsonObject()) {
            return this.gson.fromJson(element, ProValue.class);
        }
        // For an array, takes the first parsed element. An empty array throws IndexOutOfBoundsException.
        return parseList(jsonString).get(0);
    }

    @Override // app.core.ModelSerializer
    protected List<ProValue> parseList(String jsonString) {
        JsonElement element = this.gson.fromJson(jsonString, JsonElement.class);
        if (element != null && element.isJsonObject()) {
            element = element.getAsJsonObject().get("provalues");
        }
        ProValue[] returnedArray = this.gson.fromJson(element, ProValue[].class);
        // Copied into an ArrayList so callers can add or remove items, which the fixed-size
        // Arrays.asList view would reject.
        return new ArrayList<>(Arrays.asList(returnedArray));
    }
}
