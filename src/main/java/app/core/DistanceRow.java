package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One row (one origin) of a distance matrix response: an element per destination. */
public final class DistanceRow {
    @SerializedName("elements")
    private List<Element> elements;

    public List<Element> getElements() {
        return elements;
    }

    /** Distance and travel time from the row's origin to one destination. */
    public static final class Element {
        @SerializedName("status")
        private String status;
        @SerializedName("distance")
        private Value distance;
        @SerializedName("duration")
        private Value duration;

        public String getStatus() { return status; }
        public Value getDistance() { return distance; }
        public Value getDuration() { return duration; }
    }

    /** A measured value (metres or seconds) and its text for display. */
    public static final class Value {
        @SerializedName("text")
        private String text;
        @SerializedName("value")
        private long value;

        public String getText() { return text; }
        public long getValue() { return value; }
    }
}
