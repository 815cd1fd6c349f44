/*
 * Builds Lazy holders around an initializer callback and picks the implementation from the
 * requested LazyMode.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

class LazyKt {
    public static <T> Lazy<T> lazy(Callback<? extends T> callback) {
        Intrinsics.checkNotNullParameter(callback, "initializer");
        // Without a mode, it uses the same SafeLazy construction as SYNCHRONIZED.
        return new SafeLazy<>(callback, null, 2, null);
    }

    public static <T> Lazy<T> lazy(LazyMode lazyMode, Callback<? extends T> callback) {
        Intrinsics.checkNotNullParameter(lazyMode, "mode");
        Intrinsics.checkNotNullParameter(callback, "initializer");
        Lazy safeLazy;
        switch (lazyMode) {
            case SYNCHRONIZED:
                safeLazy = new SafeLazy<>(callback, null, 2, null);
                return safeLazy;
            case PUBLICATION:
                safeLazy = new PublicationLazy<>(callback);
                return safeLazy;
            case NONE:
                safeLazy = new UnsafeLazy<>(callback);
                return safeLazy;
            // Any enum constant not handled above throws UnmatchedBranchException instead of
            // returning null.
            default:
                throw new UnmatchedBranchException();
        }
    }
}
