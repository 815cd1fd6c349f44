/*
 * Wraps a value that is already known in an InitializedLazy, usable wherever a LazyValue is
 * expected.
 */
package app.core;

class ImmediateFutures extends LazyFunctions {
    public static <T> LazyValue<T> of(T t) {
        return new InitializedLazy<>(t);
    }
}
