package app.core;

public interface ValueHolder2 extends ValueBase {

    /**
     * Returns a ValueHolder2, so calls on the result can be chained.
     */
    ValueHolder2 setValue(Options options);

    /**
     * Returns the held value.
     */
    Value getValue();
}
