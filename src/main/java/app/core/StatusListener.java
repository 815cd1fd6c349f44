/*
 * Callback for a status change, given the old status plus a parameter and value.
 */
package app.core;

public interface StatusListener {
    void onStatusChanged(int oldStatus, String parameter, String value);
}
