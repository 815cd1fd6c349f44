/*
 * Declares a single decode step that turns a Glide DataSource and a first-resource flag into a
 * Result.
 */
package app.core;

import com.bumptech.glide.load.DataSource;

public interface ResultFactory<R> {
    Result<R> decode(DataSource dataSource, boolean isFirstResource);
}
