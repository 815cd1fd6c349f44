package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * Wraps an array as a fixed-size List that writes through to the array.
 */
class ListUtils {
    static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }
}
