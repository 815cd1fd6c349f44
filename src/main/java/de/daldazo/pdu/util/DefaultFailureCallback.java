/*
 * Singleton one-argument function that executeAsync uses as its failure callback when none is
 * given; it checks that the Throwable is non-null, drops it and returns Unit.
 */
package de.daldazo.pdu.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

 final class DefaultFailureCallback extends Lambda implements Function1 {
    public static final DefaultFailureCallback INSTANCE;

    public final void ignoreError(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

   @Override
    public Object invoke(Object argument) {
        // Any argument that is not a Throwable fails here with a ClassCastException.
        this.ignoreError((Throwable)argument);
        return Unit.INSTANCE;
    }

    DefaultFailureCallback() {
        super(1);
    }

    static {
        DefaultFailureCallback callback = new DefaultFailureCallback();
        INSTANCE = callback;
    }
}
