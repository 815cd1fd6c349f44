package app.core;

/**
 * Something that has a name.
 */
public interface NamedItem {

    /**
     * Returns the name as an Element2 rather than as a plain string.
     */
    Element2 getName();
}
