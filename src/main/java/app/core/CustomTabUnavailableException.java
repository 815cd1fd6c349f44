/*
 * Unchecked exception raised when no supported browser is installed to open a custom tab.
 */
package app.core;

public final class CustomTabUnavailableException extends RuntimeException {
    public CustomTabUnavailableException() {
        super("Cannot open Custom Chrome Tab - no supported browser installed.");
    }
}
