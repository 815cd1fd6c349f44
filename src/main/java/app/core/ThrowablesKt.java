package app.core;

public final class ThrowablesKt {
    public static final RuntimeException asRuntimeException(Throwable th) {
        XrWC9Vf6C.Ok5d3GuVcN(th, "e");
        throw rethrow(th);
    }

    public static final boolean isProcessCanceledException(Throwable th) {
        XrWC9Vf6C.Ok5d3GuVcN(th, "$this$isProcessCanceledException");
        Class<?> cls = th.getClass();
        while (true) {
            if (XrWC9Vf6C.dG4XlsXYvK((Object) cls.getCanonicalName(), (Object) "com.intellij.openapi.progress.ProcessCanceledException")) {
                return true;
            }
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
