/*
 * NullPointerException subtype with no added state, so any catch of NullPointerException also
 * catches it.
 */
package app.core;

public class NullValueException extends NullPointerException {
}
