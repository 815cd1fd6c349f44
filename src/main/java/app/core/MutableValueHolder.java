/*
 * Serializable mutable box for one value; toString shows it, or "null".
 */
package app.core;

import java.io.Serializable;

public final class MutableValueHolder<T> implements Serializable {
    public T value;

    public String toString() {
        return String.valueOf(this.value);
    }
}
