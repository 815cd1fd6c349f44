/*
 * Creates a ModelLoader<T, Y> from a ModelLoaderRegistry supplied by the caller.
 */
package app.core;

public interface ConverterFactory<T, Y> {
    ModelLoader<T, Y> create(ModelLoaderRegistry mlr);
}
