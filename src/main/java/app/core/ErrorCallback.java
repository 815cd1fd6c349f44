/*
 * Single-method listener that is handed an error as a WeCommerceException.
 */
package app.core;

import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

public interface ErrorCallback {
    void onError(WeCommerceException throwable);
}
