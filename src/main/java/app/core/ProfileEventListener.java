/*
 * Receives a LastReceivedOffersFragment as the event passed to it.
 */
package app.core;

public interface ProfileEventListener {
    void onEvent(LastReceivedOffersFragment event);
}
