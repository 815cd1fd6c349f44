/*
 * A ClassCastException subtype that only carries a caller-supplied message.
 */
package app.core;

public class TypeMismatchException extends ClassCastException {
    public TypeMismatchException(String message) {
        super(message);
    }
}
