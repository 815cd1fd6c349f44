/*
 * Wraps an iterator and pairs each element it yields with a zero-based position, counted by how
 * many times next() has been called on this wrapper.
 */
package app.core;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;

public final class IndexedIterator<T> implements Iterator<IndexedValue<? extends T>>, KMappedMarker {
    private int index;
    private final Iterator<T> iterator;

    public IndexedIterator(Iterator<? extends T> iterator) {
        Intrinsics.checkNotNullParameter(iterator, "iterator");
        this.iterator = (Iterator<T>) iterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final IndexedValue<T> next() {
        int index = this.index;
        this.index = index + 1;
        // Past Integer.MAX_VALUE elements the int counter wraps negative, and this branch ends
        // with an exception instead of handing out a negative index.
        if (index < 0) {
            CollectionsKt.unsupportedVoid();
            throw null;
        }
        return new IndexedValue<>(index, this.iterator.next());
    }

    @Override // java.util.Iterator
    public void remove() {
        // Removal always throws, so the wrapped iterator is never modified through this wrapper.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
