/*
 * Holds an immutable pairing of an int position with a value of any type, exposing each through a
 * getter and a matching component accessor, with equality, hashing and text built from both
 * fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedValue<T> {
    private final int index;
    private final T value;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }

    public final T getValue() {
        return this.value;
    }

    /**
     * component1 and component2 return the same fields as getIndex and getValue, in
     * index-then-value order.
     */
    public final int component1() {
        return this.index;
    }

    public final int getIndex() {
        return this.index;
    }

    public final T component2() {
        return this.value;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IndexedValue(index=");
        sb.append(this.index);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(")");
        return sb.toString();
    }

    public int hashCode() {
        // Combines as index times 31 plus the value's hash, with null counting as 0, so index 2
        // with a null value hashes to 62.
        int indexHash = this.index * 31;
        T value = this.value;
        return indexHash + (value != null ? value.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof IndexedValue) {
                IndexedValue indexedValue = (IndexedValue) obj;
                // Two null values compare as equal here.
                if (this.index == indexedValue.index && Intrinsics.areEqual(this.value, indexedValue.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
