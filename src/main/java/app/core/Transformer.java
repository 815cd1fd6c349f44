/*
 * Generic single-method function type from P1 to R, also typed as zvhv3K1Sj2 of R.
 */
package app.core;

public interface Transformer<P1, R> extends zvhv3K1Sj2<R>
{
    R apply(final P1 p0);
}
