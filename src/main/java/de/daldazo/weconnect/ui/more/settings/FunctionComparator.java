package de.daldazo.weconnect.ui.more.settings;

import java.util.Comparator;

import app.core.BinaryFunction;
import dagger.internal.Preconditions;

final class FunctionComparator implements Comparator {
    private final BinaryFunction function;

    FunctionComparator(BinaryFunction binaryFunction) {
        this.function = binaryFunction;
    }

    /**
     * The function must return a non-null Number; intValue() keeps only the low 32 bits, so a long
     * 2^32 compares as 0.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        Object result = this.function.invoke(obj, obj2);
        Preconditions.checkNotNullExpressionValue(result, "invoke(...)");
        return ((Number) result).intValue();
    }
}
