/*
 * Supplies one shared BaseEntity instance, constructed with a null argument.
 */
package app.core;

public final class EmptyPlaceholder extends BaseEntity {
    public static final EmptyPlaceholder INSTANCE = new EmptyPlaceholder();

    private EmptyPlaceholder() {
        super(null);
    }
}
