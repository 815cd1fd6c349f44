/*
 * Contract for components that load offers and react to start and stop.
 */
package app.core;

public interface OffersLifecycle {

    void loadOffers();

    void onStart();

    void onStop();

}
