package app.core;
import kotlin.sequences.Sequence;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Thin static facade: each method passes its arguments unchanged to a helper class and returns
 * that helper's result. Empty, null and out-of-range input is handled by the helper, not here.
 * Parameters named $this$... are the receiver collections.
 */
public final class CollectionsKt extends CollectionsBase {
    public static <T> List<T> singletonList(T element) {
        return SingletonFactory.singletonList(element);
    }

    public static <T> ArrayList<T> arrayListOf(T... elements) {
        return CollectionFactory.arrayListOf(elements);
    }

    public static <T> T random(Iterable<? extends T> $this$random) {
        return CollectionsBase.random($this$random);
    }

    public static <T> boolean contains(Iterable<? extends T> $this$contains, T element) {
        return CollectionsBase.contains($this$contains, element);
    }

    /**
     * Returns nothing, so its only effect is on the list passed in. Use sortedWith to get a list
     * back instead.
     */
    public static <T> void sortWith(List<T> $this$sortWith, Comparator<? super T> comparator) {
        ListSorter.sortWith($this$sortWith, comparator);
    }

    public static <T> Sequence<T> asSequence(Iterable<? extends T> $this$asSequence) {
        return CollectionsBase.asSequence($this$asSequence);
    }

    public static <T> List<T> filter(Iterable<? extends T> $this$filter, Transform<? super T, Boolean> predicate) {
        return CollectionsBase.filter($this$filter, predicate);
    }

    public static <T> Set<T> subtract(Iterable<? extends T> $this$subtract, Iterable<? extends T> other) {
        return CollectionsBase.subtract($this$subtract, other);
    }

    public static <T> Set<T> toHashSet(Iterable<? extends T> $this$toHashSet) {
        return CollectionsBase.toHashSet($this$toHashSet);
    }

    public static <T> List<T> iterablePlusElement(Iterable<? extends T> $this$plus, T element) {
        return CollectionsBase.iterablePlusElement($this$plus, element);
    }

    public static <T> int indexOf(Iterable<? extends T> $this$indexOf, int value) {
        return ExlapBase.indexOf($this$indexOf, value);
    }

    public static <T> List<T> getOrNull(List<? extends T> $this$getOrNull, int index) {
        return CollectionsBase.getOrNull($this$getOrNull, index);
    }

    public static <T, R> List<R> map(Iterable<? extends T> $this$map, Transform<? super T, ? extends R> transform) {
        return CollectionsBase.map($this$map, transform);
    }

    public static <T, R> List<Pair<T, R>> zip(Iterable<? extends T> $this$zip, Iterable<? extends R> iterable) {
        return CollectionsBase.zip($this$zip, iterable);
    }

    public static <T> T first(Iterable<? extends T> $this$first) {
        return CollectionsBase.first($this$first);
    }

    public static <T> Iterable<IndexedValue<T>> withIndex(Iterable<? extends T> $this$withIndex) {
        return CollectionsBase.withIndex($this$withIndex);
    }

    public static <T> boolean none(Iterable<? extends T> $this$none, Transform<? super T, Boolean> predicate) {
        return CollectionsBase.none($this$none, predicate);
    }

    /**
     * If the helper ever returns normally, "throw null" raises a NullPointerException, so this
     * method never completes normally.
     */
    public static void unsupported() {
        CollectionFactory.unsupported();
        throw null;
    }

    public static <T> T last(Iterable<? extends T> $this$last) {
        return CollectionsBase.last($this$last);
    }

    public static <T> T single(Iterable<? extends T> $this$single) {
        return CollectionsBase.single($this$single);
    }

    /**
     * Accepts only a Collection; toMutableList is the Iterable overload.
     */
    public static <T> List<T> collectionToMutableList(Collection<? extends T> $this$toMutableList) {
        return CollectionsBase.collectionToMutableList($this$toMutableList);
    }

    public static <T> List<T> take(Iterable<? extends T> $this$take, int n) {
        return CollectionsBase.take($this$take, n);
    }

    /**
     * Elements must be Comparable to themselves. Ordering comes from compareTo, not from a
     * Comparator.
     */
    public static <T extends Comparable<? super T>> T min(Iterable<? extends T> $this$min) {
        return CollectionsBase.min($this$min);
    }

    /**
     * Takes boxed Byte elements and yields a primitive byte array of the helper's making.
     */
    public static byte[] toByteArray(Collection<Byte> collection) {
        return CollectionsBase.toByteArray(collection);
    }

    public static <T> boolean addAll(Collection<? super T> $this$addAll, Iterable<? extends T> iterable) {
        return CollectionPredicates.addAll($this$addAll, iterable);
    }

    public static <T> List<T> listOfVarargs(T... elements) {
        return CollectionFactory.listOfVarargs(elements);
    }

    /**
     * List-typed counterpart of last(Iterable). It takes a List receiver rather than any Iterable.
     */
    public static <T> T lastOfList(List<? extends T> $this$last) {
        return CollectionsBase.lastOfList($this$last);
    }

    public static <T> List<T> plusAll(Collection<? extends T> $this$plus, Iterable<? extends T> elements) {
        return CollectionsBase.plusAll($this$plus, elements);
    }

    public static <T> T firstOrNull(Iterable<? extends T> $this$firstOrNull) {
        return CollectionsBase.firstOrNull($this$firstOrNull);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> $this$toSet) {
        return CollectionsBase.toSet($this$toSet);
    }

    public static <T> T lastOrNull(Iterable<? extends T> $this$lastOrNull) {
        return CollectionsBase.lastOrNull($this$lastOrNull);
    }

    public static <T> T firstOrNullOfList(List<? extends T> $this$firstOrNull) {
        return CollectionsBase.firstOrNullOfList($this$firstOrNull);
    }

    /**
     * Same rule as unsupported(): control never falls out of this method normally, because the
     * throw follows the helper call.
     */
    public static void unsupportedVoid() {
        CollectionFactory.unsupportedVoid();
        throw null;
    }

    public static <T> List<T> copyOf(List<? extends T> $this$copyOf) {
        return CollectionFactory.copyOf($this$copyOf);
    }

    public static IntRange indices(Collection<?> $this$indices) {
        return CollectionFactory.indices($this$indices);
    }

    public static <T> T lastOrNullOfList(List<? extends T> $this$lastOrNull) {
        return CollectionsBase.lastOrNullOfList($this$lastOrNull);
    }

    /**
     * List-typed counterpart of first(Iterable); the Iterable form takes any Iterable receiver.
     */
    public static <T> T firstOfList(List<? extends T> $this$first) {
        return CollectionsBase.firstOfList($this$first);
    }

    public static <T> List<T> reversed(List<T> $this$reversed) {
        return ListReverser.reversed($this$reversed);
    }

    public static <T> List<T> toMutableList(Iterable<? extends T> $this$toMutableList) {
        return CollectionsBase.toMutableList($this$toMutableList);
    }

    public static <T> List<T> listOfNonNull(T... elements) {
        return CollectionFactory.listOfNonNull(elements);
    }

    public static <T> List<T> listOfAll(T... elements) {
        return CollectionFactory.listOfAll(elements);
    }

    public static <T> int lastIndex(List<? extends T> $this$lastIndex) {
        return CollectionFactory.lastIndex($this$lastIndex);
    }

    public static <T> boolean all(Iterable<? extends T> $this$all, Transform<? super T, Boolean> predicate) {
        return CollectionPredicates.all($this$all, predicate);
    }

    public static <T> List<T> append(Iterable<? extends T> $this$plus, T element) {
        return CollectionsBase.append($this$plus, element);
    }

    public static <T> T minOfList(List<? extends T> $this$min) {
        return CollectionsBase.minOfList($this$min);
    }

    public static <T> T singleOfList(List<? extends T> $this$single) {
        return CollectionsBase.singleOfList($this$single);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionFactory.listOf(element);
    }

    public static <T> List<T> emptyList() {
        return CollectionFactory.emptyList();
    }

    /**
     * Same bound as min; use sortedWith-style Comparator overloads for types without a natural
     * order.
     */
    public static <T extends Comparable<? super T>> T max(Iterable<? extends T> $this$max) {
        return CollectionsBase.max($this$max);
    }

    public static <T> List<T> drop(Iterable<? extends T> $this$drop, int n) {
        return CollectionsBase.drop($this$drop, n);
    }

    public static <T extends Comparable<? super T>> List<T> sorted(Iterable<? extends T> $this$sorted) {
        return CollectionsBase.sorted($this$sorted);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> $this$sortedWith, Comparator<? super T> comparator) {
        return CollectionsBase.sortedWith($this$sortedWith, comparator);
    }

    public static <T> List<T> plusElement(Collection<? extends T> $this$plus, T element) {
        return CollectionsBase.plusElement($this$plus, element);
    }

    public static <T> List<T> takeLast(List<? extends T> $this$takeLast, int n) {
        return CollectionsBase.takeLast($this$takeLast, n);
    }

    public static <T> T elementAt(List<? extends T> $this$elementAt, int index) {
        return CollectionsBase.elementAt($this$elementAt, index);
    }

    public static <T> List<T> toList(Iterable<? extends T> $this$toList) {
        return CollectionsBase.toList($this$toList);
    }

    public static <T> Set<T> union(Iterable<? extends T> $this$union, Iterable<? extends T> other) {
        return CollectionsBase.union($this$union, other);
    }

    /**
     * Boxed Integer counterpart of toByteArray, yielding a primitive int array.
     */
    public static int[] toIntArray(Collection<Integer> collection) {
        return CollectionsBase.toIntArray(collection);
    }

    /**
     * The trailing int and Object are handed to the helper as they are. Callers must supply them
     * explicitly, since this raw-typed overload has no defaults.
     */
    public static String joinToStringDefault(Iterable $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Transform transform, int i, Object obj) {
        return CollectionsBase.joinToStringDefault($this$joinToString, separator, prefix, postfix, limit, truncated, transform, i, obj);
    }

    /**
     * Typed form of the join. The transform must yield a CharSequence for each element.
     */
    public static <T> String joinToString(Iterable<? extends T> $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Transform<? super T, ? extends CharSequence> transform) {
        return CollectionsBase.joinToString($this$joinToString, separator, prefix, postfix, limit, truncated, transform);
    }

    /**
     * The helper's return value is ignored. The same Appendable the caller passed in is returned,
     * so callers can keep appending to it.
     */
    public static Appendable joinTo(Iterable $this$joinTo, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Transform transform, int i, Object obj) {
        CollectionsBase.joinTo($this$joinTo, buffer, separator, prefix, postfix, limit, truncated, transform, i, obj);
        return buffer;
    }
}
