/*
 * Returns the fixed kind, name and key given at construction; get yields the result of invoking
 * the inherited getMethod() with no arguments.
 */
package app.core;

/**
 * Simple value source with name
 */
public class NamedValueSource extends ValueProvider {

    private final EmptyMarker        kind;
    private final String            name;
    private final String            key;

    public NamedValueSource(EmptyMarker kind, String name, String key) {
        this.kind = kind;
        this.name = name;
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * Invokes again on every call; nothing is cached.
     */
    @Override
    public Object get() {
        return getMethod().invoke(new Object[0]);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public EmptyMarker getKind() {
        return kind;
    }

}
