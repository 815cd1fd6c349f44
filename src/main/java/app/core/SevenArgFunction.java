/*
 * A Callable yielding R that adds no method; P1 to P6 appear in no member.
 */
package app.core;

public interface SevenArgFunction<P1, P2, P3, P4, P5, P6, R> extends Callable<R> {
}
