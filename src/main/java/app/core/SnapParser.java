/*
 * Converts road-snapping JSON text into a list of SnappedPoint objects through one static parse
 * method, turning JSON errors into IOException.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the road-snapping answer: {"snappedPoints": [{"location": {"latitude", "longitude"},
 * "originalIndex"}]}, in order. A point without "originalIndex" gets index -1.
 */
public final class SnapParser {
    private SnapParser() {
    }

    public static List<SnappedPoint> parse(String payload) throws java.io.IOException {
        List<SnappedPoint> points = new ArrayList<>();
        // Null input, like an answer without the array, gives an empty list rather than an error.
        if (payload == null) {
            return points;
        }
        try {
            JSONArray array = new JSONObject(payload).optJSONArray("snappedPoints");
            if (array == null) {
                return points;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject point = array.getJSONObject(i);
                // A missing point or location, or a non-numeric coordinate, throws JSONException,
                // which fails the whole parse and discards any points already read.
                JSONObject location = point.getJSONObject("location");
                points.add(new SnappedPoint(location.getDouble("latitude"), location.getDouble("longitude"),
                        point.optInt("originalIndex", -1)));
            }
        } catch (JSONException e) {
            throw new java.io.IOException(e);
        }
        return points;
    }
}
