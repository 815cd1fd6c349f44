/*
 * Adapts a Kotlin two-argument function into a java.util.Comparator so it can drive standard
 * sorting.
 */
package de.daldazo.weconnect.ui.more.settings;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
final class FunctionComparator implements Comparator {
    private final Function2 function;

    FunctionComparator(Function2 binaryFunction) {
        this.function = binaryFunction;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Object result = this.function.invoke(o1, o2);
        // A null result throws before the Number cast; a Long of 3 becomes int 3.
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        return ((Number) result).intValue();
    }
}
