package app.core;

/**
 * The kind of a class.
 */
public enum ClassKind {
    CLASS,
    INTERFACE,
    ENUM_CLASS,
    ENUM_ENTRY,
    ANNOTATION_CLASS,
    OBJECT;

    /**
     * Returns true if this class represents a singleton, i.e. an object or an enum entry.
     */
    public boolean isSingleton() {
        // All other kinds can have many or no instances, so they return false.
        return this == OBJECT || this == ENUM_ENTRY;
    }
}
