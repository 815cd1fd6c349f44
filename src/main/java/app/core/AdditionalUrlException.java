/*
 * Signals an I/O failure that carries a text message and no cause.
 */
package app.core;

import java.io.IOException;

public class AdditionalUrlException extends IOException {
    public AdditionalUrlException(String message) {
        super(message);
    }
}
