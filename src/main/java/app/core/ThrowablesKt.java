/*
 * Helpers that rethrow any throwable unchanged through an erased generic cast, and that recognise
 * a cancellation exception by its class name.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ThrowablesKt {
    public static final RuntimeException asRuntimeException(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        // Never returns; the return type lets callers write throw asRuntimeException(e).
        throw rethrow(th);
    }

    public static final boolean isProcessCanceledException(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "$this$isProcessCanceledException");
        Class<?> cls = th.getClass();
        while (true) {
            if (Intrinsics.areEqual((Object) cls.getCanonicalName(), (Object) "com.intellij.openapi.progress.ProcessCanceledException")) {
                return true;
            }
            // Walking up the superclasses matches subclasses too; the walk ends false after
            // Object.
            cls = cls.getSuperclass();
            if (cls == null) {
                return false;
            }
        }
    }

    // Throws the given throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static final <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
