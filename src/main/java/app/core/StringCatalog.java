package app.core;

/**
 * All three lookups take the same integer index.
 */
public interface StringCatalog {
    boolean isAvailable(int i);

    String getName(int i);

    String getTitle(int i);
}
