/*
 * Receives either a result body string or an error string.
 */
package app.core;

public interface StringCallback {
    void onResult(String body);

    void onError(String error);
}
