package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;

public final class IndexingIterable<T> implements Iterable<IndexedValue<? extends T>>, IterableMarker {
    private final Callback<Iterator<T>> iteratorFactory;

    public IndexingIterable(Callback<? extends Iterator<? extends T>> iteratorFactory) {
        Intrinsics.checkNotNullParameter(iteratorFactory, "iteratorFactory");
        this.iteratorFactory = (Callback<Iterator<T>>) iteratorFactory;
    }

    @Override
    public Iterator<IndexedValue<? extends T>> iterator() {
        return new IndexedIterator(this.iteratorFactory.invoke());
    }
}
