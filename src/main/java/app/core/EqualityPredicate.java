/*
 * Decides whether two Value instances count as equal through areEqual.
 */
package app.core;

public interface EqualityPredicate {
    boolean areEqual(Value value, Value value2);
}
