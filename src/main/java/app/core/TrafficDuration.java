package app.core;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * Holds a Gson-deserialized text and value pair, both strings that may be null, with value
 * equality over both fields. Only text has a getter, and no setters exist.
 */
public final class TrafficDuration {
    @SerializedName("text")
    private String text;
    @SerializedName("value")
    private String value;

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof TrafficDuration) && Intrinsics.areEqual((Object) this.text, (Object) ((TrafficDuration) other).text) && Intrinsics.areEqual((Object) this.value, (Object) ((TrafficDuration) other).value);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String text = this.text;
        int valueHash = 0;
        // The hash is 31 * hash(text) + hash(value) with null fields counted as 0, consistent with
        // equals; two null fields give 0.
        int hashCode = (text != null ? text.hashCode() : 0) * 31;
        String value = this.value;
        if (value != null) {
            valueHash = value.hashCode();
        }
        return hashCode + valueHash;
    }

    @Override
    public String toString() {
        return "DurationInTrafic(text=" + this.text + ", value=" + this.value + ")";
    }
}
