/*
 * Exposes Kotlin standard-library collection helpers as static Java methods. Each one forwards its
 * arguments to kotlin.collections.CollectionsKt and returns that result, so Java callers get
 * Kotlin's behaviour for lists, sets, sequences and joining. The class holds no state, and the
 * methods do not call one another. Several names map to one Kotlin function over different
 * receiver types, such as the first, last, plus and listOf variants. The two join methods with a
 * mask swap chosen arguments for Kotlin's defaults.
 */
package app.core;
import kotlin.sequences.Sequence;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class CollectionsKt {
    public static <T> List<T> singletonList(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static <T> ArrayList<T> arrayListOf(T... elements) {
        return kotlin.collections.CollectionsKt.arrayListOf(elements);
    }

    /**
     * A non-Collection iterable is first copied into a list, because the Kotlin random used here
     * takes a Collection. An empty input makes Kotlin throw NoSuchElementException.
     */
    public static <T> T random(Iterable<? extends T> $this$random) {
        Collection<? extends T> items = $this$random instanceof Collection ? (Collection<? extends T>) $this$random : kotlin.collections.CollectionsKt.toList($this$random);
        return kotlin.collections.CollectionsKt.random(items, kotlin.random.Random.Default);
    }

    public static <T> boolean contains(Iterable<? extends T> $this$contains, T element) {
        return kotlin.collections.CollectionsKt.contains($this$contains, element);
    }

    /**
     * Sorts the given list in place; sortedWith returns a new list and leaves its input unchanged.
     */
    public static <T> void sortWith(List<T> $this$sortWith, Comparator<? super T> comparator) {
        kotlin.collections.CollectionsKt.sortWith($this$sortWith, comparator);
    }

    public static <T> kotlin.sequences.Sequence<T> asSequence(Iterable<? extends T> $this$asSequence) {
        return kotlin.collections.CollectionsKt.asSequence($this$asSequence);
    }

    public static <T> List<T> filter(Iterable<? extends T> $this$filter, Function1<? super T, Boolean> predicate) {
        return kotlin.collections.CollectionsKt.filter($this$filter, predicate);
    }

    /**
     * The result holds the distinct receiver elements that are absent from other, and duplicates
     * collapse because it is a Set.
     */
    public static <T> Set<T> subtract(Iterable<? extends T> $this$subtract, Iterable<? extends T> other) {
        return kotlin.collections.CollectionsKt.subtract($this$subtract, other);
    }

    public static <T> Set<T> toHashSet(Iterable<? extends T> $this$toHashSet) {
        return kotlin.collections.CollectionsKt.toHashSet($this$toHashSet);
    }

    /**
     * Builds a new list with element at the end and leaves the receiver unchanged; append and
     * plusElement behave the same way.
     */
    public static <T> List<T> iterablePlusElement(Iterable<? extends T> $this$plus, T element) {
        return kotlin.collections.CollectionsKt.plus($this$plus, element);
    }

    /**
     * The int is boxed to an Integer, so an element matches only when it equals that Integer. For
     * example, a list holding the Long 5 gives -1 for value 5.
     */
    public static <T> int indexOf(Iterable<? extends T> $this$indexOf, int value) {
        return kotlin.collections.CollectionsKt.indexOf((Iterable<Object>) $this$indexOf, (Object) value);
    }

    /**
     * Returns null instead of throwing when index is negative or not below the size, for example
     * index 3 on a three-element list.
     */
    public static <T> T getOrNull(List<? extends T> $this$getOrNull, int index) {
        return kotlin.collections.CollectionsKt.getOrNull($this$getOrNull, index);
    }

    public static <T, R> List<R> map(Iterable<? extends T> $this$map, Function1<? super T, ? extends R> transform) {
        return kotlin.collections.CollectionsKt.map($this$map, transform);
    }

    public static <T, R> List<kotlin.Pair<T, R>> zip(Iterable<? extends T> $this$zip, Iterable<? extends R> iterable) {
        return kotlin.collections.CollectionsKt.zip($this$zip, iterable);
    }

    /**
     * first, last and single throw NoSuchElementException on empty input. single also throws
     * IllegalArgumentException when there is more than one element.
     */
    public static <T> T first(Iterable<? extends T> $this$first) {
        return kotlin.collections.CollectionsKt.first($this$first);
    }

    public static <T> Iterable<kotlin.collections.IndexedValue<T>> withIndex(Iterable<? extends T> $this$withIndex) {
        return kotlin.collections.CollectionsKt.withIndex($this$withIndex);
    }

    public static <T> boolean none(Iterable<? extends T> $this$none, Function1<? super T, Boolean> predicate) {
        return kotlin.collections.CollectionsKt.none($this$none, predicate);
    }

    /**
     * throwCountOverflow throws an ArithmeticException, so throw null is not reached. Even if the
     * call returned, throw null would raise a NullPointerException, so the method never returns
     * normally.
     */
    public static void unsupported() {
        kotlin.collections.CollectionsKt.throwCountOverflow();
        throw null;
    }

    public static <T> T last(Iterable<? extends T> $this$last) {
        return kotlin.collections.CollectionsKt.last($this$last);
    }

    public static <T> T single(Iterable<? extends T> $this$single) {
        return kotlin.collections.CollectionsKt.single($this$single);
    }

    public static <T> List<T> collectionToMutableList(Collection<? extends T> $this$toMutableList) {
        return kotlin.collections.CollectionsKt.toMutableList($this$toMutableList);
    }

    /**
     * A negative n makes Kotlin throw IllegalArgumentException, and an n beyond the size returns
     * every element. drop and takeLast reject a negative n the same way.
     */
    public static <T> List<T> take(Iterable<? extends T> $this$take, int n) {
        return kotlin.collections.CollectionsKt.take($this$take, n);
    }

    /**
     * Delegates to minOrNull, so an empty input gives null instead of an exception; max does the
     * same through maxOrNull.
     */
    public static <T extends Comparable<? super T>> T min(Iterable<? extends T> $this$min) {
        return kotlin.collections.CollectionsKt.minOrNull($this$min);
    }

    public static byte[] toByteArray(Collection<Byte> collection) {
        return kotlin.collections.CollectionsKt.toByteArray(collection);
    }

    public static <T> boolean addAll(Collection<? super T> $this$addAll, Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.addAll($this$addAll, iterable);
    }

    public static <T> List<T> listOfVarargs(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    public static <T> T lastOfList(List<? extends T> $this$last) {
        return kotlin.collections.CollectionsKt.last($this$last);
    }

    public static <T> List<T> plusAll(Collection<? extends T> $this$plus, Iterable<? extends T> elements) {
        return kotlin.collections.CollectionsKt.plus($this$plus, elements);
    }

    /**
     * firstOrNull and lastOrNull give null for empty input. A null element in that position also
     * gives null, so the two cases cannot be told apart.
     */
    public static <T> T firstOrNull(Iterable<? extends T> $this$firstOrNull) {
        return kotlin.collections.CollectionsKt.firstOrNull($this$firstOrNull);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> $this$toSet) {
        return kotlin.collections.CollectionsKt.toSet($this$toSet);
    }

    public static <T> T lastOrNull(Iterable<? extends T> $this$lastOrNull) {
        return kotlin.collections.CollectionsKt.lastOrNull($this$lastOrNull);
    }

    public static <T> T firstOrNullOfList(List<? extends T> $this$firstOrNull) {
        return kotlin.collections.CollectionsKt.firstOrNull($this$firstOrNull);
    }

    public static void unsupportedVoid() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
        throw null;
    }

    /**
     * Returns a separate list, so later changes to the source do not show in it.
     */
    public static <T> List<T> copyOf(List<? extends T> $this$copyOf) {
        return kotlin.collections.CollectionsKt.toList($this$copyOf);
    }

    /**
     * For size 3 the range is 0..2; for an empty collection it is 0..-1, which iterates nothing.
     * lastIndex likewise gives size - 1, so -1 when empty.
     */
    public static kotlin.ranges.IntRange indices(Collection<?> $this$indices) {
        return kotlin.collections.CollectionsKt.getIndices($this$indices);
    }

    public static <T> T lastOrNullOfList(List<? extends T> $this$lastOrNull) {
        return kotlin.collections.CollectionsKt.lastOrNull($this$lastOrNull);
    }

    public static <T> T firstOfList(List<? extends T> $this$first) {
        return kotlin.collections.CollectionsKt.first($this$first);
    }

    public static <T> List<T> reversed(List<T> $this$reversed) {
        return kotlin.collections.CollectionsKt.reversed($this$reversed);
    }

    public static <T> List<T> toMutableList(Iterable<? extends T> $this$toMutableList) {
        return kotlin.collections.CollectionsKt.toMutableList($this$toMutableList);
    }

    /**
     * Null arguments are dropped, so listOfNonNull("a", null, "b") gives [a, b].
     */
    public static <T> List<T> listOfNonNull(T... elements) {
        return kotlin.collections.CollectionsKt.listOfNotNull(elements);
    }

    public static <T> List<T> listOfAll(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    public static <T> int lastIndex(List<? extends T> $this$lastIndex) {
        return kotlin.collections.CollectionsKt.getLastIndex($this$lastIndex);
    }

    public static <T> boolean all(Iterable<? extends T> $this$all, Function1<? super T, Boolean> predicate) {
        return kotlin.collections.CollectionsKt.all($this$all, predicate);
    }

    public static <T> List<T> append(Iterable<? extends T> $this$plus, T element) {
        return kotlin.collections.CollectionsKt.plus($this$plus, element);
    }

    /**
     * The raw casts let any List reach minOrNull, so its elements must be mutually Comparable at
     * run time. An empty list gives null.
     */
    public static <T> T minOfList(List<? extends T> $this$min) {
        return (T) kotlin.collections.CollectionsKt.<Comparable>minOrNull((Iterable<Comparable>) (Iterable) $this$min);
    }

    public static <T> T singleOfList(List<? extends T> $this$single) {
        return kotlin.collections.CollectionsKt.single($this$single);
    }

    public static <T> List<T> listOf(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static <T> List<T> emptyList() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    public static <T extends Comparable<? super T>> T max(Iterable<? extends T> $this$max) {
        return kotlin.collections.CollectionsKt.maxOrNull($this$max);
    }

    public static <T> List<T> drop(Iterable<? extends T> $this$drop, int n) {
        return kotlin.collections.CollectionsKt.drop($this$drop, n);
    }

    public static <T extends Comparable<? super T>> List<T> sorted(Iterable<? extends T> $this$sorted) {
        return kotlin.collections.CollectionsKt.sorted($this$sorted);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> $this$sortedWith, Comparator<? super T> comparator) {
        return kotlin.collections.CollectionsKt.sortedWith($this$sortedWith, comparator);
    }

    public static <T> List<T> plusElement(Collection<? extends T> $this$plus, T element) {
        return kotlin.collections.CollectionsKt.plus($this$plus, element);
    }

    public static <T> List<T> takeLast(List<? extends T> $this$takeLast, int n) {
        return kotlin.collections.CollectionsKt.takeLast($this$takeLast, n);
    }

    public static <T> T elementAt(List<? extends T> $this$elementAt, int index) {
        return kotlin.collections.CollectionsKt.elementAt($this$elementAt, index);
    }

    public static <T> List<T> toList(Iterable<? extends T> $this$toList) {
        return kotlin.collections.CollectionsKt.toList($this$toList);
    }

    /**
     * Keeps the receiver's elements in order, then adds those from other that are not already
     * present, with no duplicates.
     */
    public static <T> Set<T> union(Iterable<? extends T> $this$union, Iterable<? extends T> other) {
        return kotlin.collections.CollectionsKt.union($this$union, other);
    }

    public static int[] toIntArray(Collection<Integer> collection) {
        return kotlin.collections.CollectionsKt.toIntArray(collection);
    }

    /**
     * Each set bit in mask replaces one argument with Kotlin's default: 1 separator to ", ", 2
     * prefix to "", 4 postfix to "", 8 limit to -1, 16 truncated to "...", 32 transform to null.
     * With mask 62 only the separator comes from the caller, so [1, 2] joined with " | " gives "1
     * | 2".
     */
    public static String joinToStringDefault(Iterable $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return kotlin.collections.CollectionsKt.joinToString($this$joinToString, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, (mask & 16) != 0 ? "..." : truncated, (mask & 32) != 0 ? null : transform);
    }

    /**
     * Passes every argument through without defaults. A limit of -1 means no limit, while a
     * non-negative limit appends truncated once more elements remain.
     */
    public static <T> String joinToString(Iterable<? extends T> $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform) {
        return kotlin.collections.CollectionsKt.joinToString($this$joinToString, separator, prefix, postfix, limit, truncated, transform);
    }

    /**
     * The mask bits sit one place higher than in joinToStringDefault, from 2 for separator to 64
     * for transform, and bit 1 is not read. Mask 6, for example, uses ", " and an empty prefix but
     * keeps the caller's postfix. The caller's buffer is appended to and then returned.
     */
    public static Appendable joinTo(Iterable $this$joinTo, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        kotlin.collections.CollectionsKt.joinTo($this$joinTo, buffer, (mask & 2) != 0 ? ", " : separator, (mask & 4) != 0 ? "" : prefix,
                (mask & 8) != 0 ? "" : postfix, (mask & 16) != 0 ? -1 : limit, (mask & 32) != 0 ? "..." : truncated, (mask & 64) != 0 ? null : transform);
        return buffer;
    }
}
