/*
 * Static helpers that pass set creation on to SetFactory and SingletonSets, and pass the plus
 * operations on to SetOperations, which this class also extends.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SetUtils extends SetOperations {
    public static <T> Set<T> setOf(T... elements) {
        return SetFactory.setOf(elements);
    }

    public static <T> LinkedHashSet<T> linkedSetOf(T... elements) {
        return SetFactory.linkedSetOf(elements);
    }

    public static <T> Set<T> emptySet() {
        return SetFactory.emptySet();
    }

    /**
     * For a single argument, Java picks this overload over the varargs one, because fixed-arity
     * methods are matched before varargs are considered.
     */
    public static <T> Set<T> setOf(T element) {
        return SingletonSets.setOf(element);
    }

    public static <T> Set<T> plus(Set<? extends T> receiver, Iterable<? extends T> elements) {
        return SetOperations.plusAll(receiver, elements);
    }

    public static <T> Set<T> plus(Set<? extends T> receiver, T element) {
        return SetOperations.plusElement(receiver, element);
    }
}
