/*
 * Value holder for a text and a numeric value read through Gson's serialized names, with
 * value-based equality, hashing and string form; only the text has a getter.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;


public final class Duration {
    @SerializedName("text")
    private String text;
    @SerializedName("value")
    private Long value;

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof Duration)) {
                return false;
            }
            Duration duration = (Duration) o;
            // Intrinsics.areEqual treats two nulls as equal, so two Durations whose fields are
            // both null compare equal.
            if (!Intrinsics.areEqual((Object) this.text, (Object) duration.text) || !Intrinsics.areEqual(this.value, duration.value)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String currentText = this.text;
        int valueHash = 0;
        // Combines as 31 * textHash + valueHash, with 0 for a null field; e.g. a null text and
        // value 5L give 0 + 5 = 5.
        int hashCode = (currentText != null ? currentText.hashCode() : 0) * 31;
        Long currentValue = this.value;
        if (currentValue != null) {
            valueHash = currentValue.hashCode();
        }
        return hashCode + valueHash;
    }

    @Override
    public String toString() {
        return "Duration(text=" + this.text + ", value=" + this.value + ")";
    }
}
