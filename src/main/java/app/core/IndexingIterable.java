/*
 * Makes an iterable whose iterator() calls the stored factory each time and wraps the fresh
 * underlying iterator in an IndexedIterator. Because of this, the sequence can be walked more than
 * once, with each walk starting from a new source iterator.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;

public final class IndexingIterable<T> implements Iterable<IndexedValue<? extends T>>, KMappedMarker {
    private final Function0<Iterator<T>> iteratorFactory;

    public IndexingIterable(Function0<? extends Iterator<? extends T>> iteratorFactory) {
        Intrinsics.checkNotNullParameter(iteratorFactory, "iteratorFactory");
        // The cast only narrows the generic bound; elements are only read from the iterator.
        this.iteratorFactory = (Function0<Iterator<T>>) iteratorFactory;
    }

    @Override
    public Iterator<IndexedValue<? extends T>> iterator() {
        return new IndexedIterator(this.iteratorFactory.invoke());
    }
}
