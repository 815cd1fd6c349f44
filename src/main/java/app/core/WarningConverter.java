/*
 * Converts Warning models to and from JSON in which the list sits under a "warningLights" key.
 * Only fields marked with Expose are written or read. Single objects go through the list methods,
 * so one warning serializes as {"warningLights":[{...}]}.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.daldazo.avacar.model.car.Warning;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WarningConverter extends ModelSerializer<Warning> {

	private Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	@Override
	protected String serializeListImpl(List<Warning> warnings) {
		JsonObject root = new JsonObject();
		JsonElement subnode = gson.toJsonTree(warnings);
		root.add("warningLights", subnode);
		return root.toString();
	}


	@Override
	protected String serializeImpl(Warning warnig) {
		return serializeListImpl(Arrays.asList(warnig));
	}

	@Override
	protected Warning parseObject(String json) {
		// An empty JSON object parses to an empty list, so get(0) throws
		// IndexOutOfBoundsException.
		return parseList(json).get(0);
	}

	@Override
	protected List<Warning> parseList(String json) {
		final List<Warning> result = new ArrayList<>();
		// The first parse only checks whether the top-level object has any keys.
		Map<String, Object> map = gson.fromJson(json, Map.class);
		if(map.size() == 0) {
			return result;
		}
		// The JSON is parsed a second time so the "warningLights" array can be converted into a
		// Warning array.
		JsonElement warningJson = gson.fromJson(json, JsonObject.class).get("warningLights");
		result.addAll(Arrays.asList(gson.fromJson(warningJson, Warning[].class)));
		return result;
	}
}
