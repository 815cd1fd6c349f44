/*
 * Checked exception that carries only a message, for failures the app reports itself.
 */
package app.core;

public class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }
}
