/*
 * Declares one accessor for any type that carries an Annotations value.
 */
package app.core;

public interface AnnotationsHolder {
    Annotations getAnnotations();
}
