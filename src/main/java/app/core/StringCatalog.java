/*
 * Looks up availability, name and title by integer index.
 */
package app.core;

public interface StringCatalog {
    boolean isAvailable(int index);

    String getName(int index);

    String getTitle(int index);
}
