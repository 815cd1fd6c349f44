/*
 * Serializes any object for Gson by parsing its toString text as a JSON object, so each type used
 * with it needs a toString that yields JSON object text. A null source gives a null result.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ObjectJsonSerializer<T> implements JsonSerializer<T> {

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {


        JsonObject converter = new Gson().fromJson(src == null?null:src.toString(), new JsonObject().getClass());

        return converter;
    }
}
