/*
 * Subclass of BaseHolder that declares no members and inherits everything unchanged.
 */
package app.core;

public class ExtendedHolder extends BaseHolder {
}
