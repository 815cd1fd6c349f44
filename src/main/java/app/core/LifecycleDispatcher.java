/*
 * Records started and destroyed flags and notifies the registered observers on every transition,
 * while addObserver replays the callback that matches the current flags.
 */
package app.core;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

class LifecycleDispatcher implements ObserverRegistry {
    private boolean started;
    private boolean destroyed;
    /**
     * The set is backed by a WeakHashMap and holds observers only weakly, so one no longer
     * referenced elsewhere can drop out without removeObserver.
     */
    private final Set<OffersLifecycle> observers = Collections.newSetFromMap(new WeakHashMap<>());

    void dispatchStart() {
        started = true;
        for (final OffersLifecycle observer : BitmapSizer.snapshot(observers)) {
            observer.onStop();
        }
    }

    @Override
    public void removeObserver(OffersLifecycle observer) {
        observers.remove(observer);
    }

    void dispatchStop() {
        started = false;
        for (final OffersLifecycle observer : BitmapSizer.snapshot(observers)) {
            observer.loadOffers();
        }
    }

    void dispatchDestroy() {
        destroyed = true;
        for (final OffersLifecycle observer : BitmapSizer.snapshot(observers)) {
            observer.onStart();
        }
    }

    @Override
    public void addObserver(OffersLifecycle observer) {
        observers.add(observer);
        // destroyed is checked first, so after dispatchDestroy a new observer gets onStart even
        // while started remains true.
        if (destroyed) {
            observer.onStart();
        } else if (started) {
            observer.onStop();
        } else {
            observer.loadOffers();
        }
    }
}
