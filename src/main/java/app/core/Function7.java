package app.core;

import kotlin.Function;

/**
 * Declares no members itself. P1 to P7 are unused, and only R reaches Function.
 */
public interface Function7<P1, P2, P3, P4, P5, P6, P7, R> extends Function<R> {
}
