package app.core;

import java.io.IOException;

/**
 * An entity that provides data of type {@code T}.
 */
public interface Fetcher<T> {

    /**
     * Reads a data object.
     *
     * @throws IOException in case something went wrong during IO.
     * @return the read data object.
     */
    T read() throws IOException;

    /**
     * Closes this fetcher.
     */
    void close();

    /**
     * Factory for {@link Fetcher}s of a given type.
     */
    interface Factory<T> {

        /**
         * Exposes the handled type at runtime, where generics are erased.
         */
        Class<T> getType();

        /**
         * Builds a fetcher for the given source, whose class getType reports.
         */
        Fetcher<T> create(T source);

    }

}
