/*
 * Adds a single text label to the marker, named and classifier interfaces.
 */
package app.core;

public interface Labeled<T> extends EmptyMarker, TypeNamed, KClassifier {
    String getLabel();
}
